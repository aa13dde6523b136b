/*
 * Empty base class; WebBridge extends it but inherits nothing from it.
 */
package hd.zhbc.ipark.app.ui.web;

public class BaseWebBridge {
}
