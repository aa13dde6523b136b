/*
 * Serializable holder for a single boolean on or off flag.
 */
package hd.zhbc.ipark.app.ui.event;

import java.io.Serializable;

public class ToggleVo implements Serializable {
    public boolean enabled;
}
