/*
 * Serializable pair of a name string and its value string.
 */
package hd.zhbc.ipark.app.ui.event;

import java.io.Serializable;

public class NamedValueVo implements Serializable {
    public String name;
    public String value;
}
