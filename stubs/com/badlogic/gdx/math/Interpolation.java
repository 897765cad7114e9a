// Stand-in for libGDX's Interpolation under its plain name: the curves live in the obfuscated
// math.d and are inherited from there (Interpolation.o, .p, .q, .y, .I).
package com.badlogic.gdx.math;

public abstract class Interpolation extends d {
}
