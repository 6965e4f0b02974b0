/*
 * Empty package-private class with no fields or methods.
 */
package cn.raldatro.agriculture.activity.common;

class EmptyImageHolder {
}
