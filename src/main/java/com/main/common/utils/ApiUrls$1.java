/*
 * Empty package-private class with no fields, constructors or methods declared.
 */
package com.main.common.utils;

class ApiUrls$1 {
}
