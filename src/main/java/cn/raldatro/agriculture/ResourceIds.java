/*
 * A final class with no declared members, so it cannot be subclassed.
 */
package cn.raldatro.agriculture;

public final class ResourceIds {
}
