/*
 * Empty public class in package f with no fields or methods.
 */
package com.oblefen.androidclient.f;

public class Placeholder {

}
