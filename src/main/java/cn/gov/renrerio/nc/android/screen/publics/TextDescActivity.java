/*
 * Shows a text page taken from the launching Intent: an optional "title" and a "content" body
 * rendered by XRTextView at size 18.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.view.XRTextView;

public class TextDescActivity extends AbstractActivity {

  private TextView titleView;
  private XRTextView contentView;

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_text_desc;
  }

  @Override
  protected final void initViews() {

    final Intent intent = getIntent();

    titleView = (TextView) findViewById(R.id.title);

    // Without a "title" extra, the title view is hidden rather than left empty.
    if (intent.hasExtra("title")) {
      String title = intent.getStringExtra("title");
      titleView.setText(title);
    } else {
      titleView.setVisibility(View.GONE);
    }

    contentView = (XRTextView) findViewById(R.id.content);
    String content = intent.getStringExtra("content");
    // Seven spaces indent the first line. If the "content" extra is missing, string concatenation
    // appends the word null.
    String blank = "       ";
    contentView.setTextSize(18);
    contentView.setContent(blank + content);

  }

  @Override
  public final void addJsonValue(String requestCode, Object reply) {
    
  }
}
