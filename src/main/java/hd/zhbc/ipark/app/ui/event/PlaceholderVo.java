/*
 * Carries no data; only its type can set it apart.
 */
package hd.zhbc.ipark.app.ui.event;

public class PlaceholderVo {
    public PlaceholderVo() {
    }
}
