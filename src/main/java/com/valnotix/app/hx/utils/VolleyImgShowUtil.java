/*
 * Declares an empty utility class with no fields, constructors or methods.
 */
package com.valnotix.app.hx.utils;

public class VolleyImgShowUtil
{
}
