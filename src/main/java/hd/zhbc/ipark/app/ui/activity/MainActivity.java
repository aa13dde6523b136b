/*
 * Activity that only runs BaseActivity's onCreate and sets no layout of its own.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;

public class MainActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
