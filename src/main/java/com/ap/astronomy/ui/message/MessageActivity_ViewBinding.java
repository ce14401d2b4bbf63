/*
 * Butter Knife binding for MessageActivity. The constructor finds recycle_message in the given
 * root, which defaults to the window's decor view, and stores it in target.recyclerView. It fails
 * if the view is absent or of another type. unbind nulls that field and then runs the base unbind.
 */
package com.ap.astronomy.ui.message;

import android.view.View;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the message list.
 */
public class MessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_message, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
