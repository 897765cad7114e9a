// Stand-in for the Facebook SDK 3 com.facebook.Response: the reply of a Graph request (only the type is used).
package com.facebook;

public class Response {
}
