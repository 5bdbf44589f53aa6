// Stand-in for LitePal (not served by any registry): the base of the app's models; none of it is
// called.
package org.litepal.crud;

/**
 * No save, delete or other LitePal methods here.
 */
public class LitePalSupport {
}
