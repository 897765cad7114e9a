// Stand-in for libGDX's AssetLoaderParameters, the common base of the loader parameter classes
// (never named by the project).
package com.badlogic.gdx.a;

public class AssetLoaderParameters {
}
