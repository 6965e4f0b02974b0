/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.raldatro.agriculture.test;

class UnusedPlaceholder {

}
