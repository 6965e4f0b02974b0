/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.raldatro.agriculture.activity;

class PlaceholderHolder {
}
