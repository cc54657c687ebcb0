/*
 * Connects FragmentCari's fields to the views under the inflated layout. Clicks on the refresh and
 * search buttons go to FragmentCari.onClick, which tells them apart by view id. The two button
 * views are also kept in their own fields so unbind can remove their click listeners.
 */
package bc.temas.tpp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import bc.temas.tpp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentCari_ViewBinding implements Unbinder {
  private FragmentCari target;

  /**
   * Kept only so unbind can detach the listener from the refresh button.
   */
  private View viewBtnRefreshCaptcha;

  private View viewBtnCari;

  @UiThread
  public FragmentCari_ViewBinding(final FragmentCari target, View source) {
    this.target = target;

    View view;
    target.radioBtnPib = Utils.findRequiredViewAsType(source, R.id.radio_btn_pib, "field 'radioBtnPib'", RadioButton.class);
    target.radioBtnPeb = Utils.findRequiredViewAsType(source, R.id.radio_btn_peb, "field 'radioBtnPeb'", RadioButton.class);
    target.radioGroupDok = Utils.findRequiredViewAsType(source, R.id.radio_group_dok, "field 'radioGroupDok'", RadioGroup.class);
    target.etNoAju = Utils.findRequiredViewAsType(source, R.id.et_no_aju, "field 'etNoAju'", EditText.class);
    target.webCaptcha = Utils.findRequiredViewAsType(source, R.id.web_captcha, "field 'webCaptcha'", WebView.class);
    // findRequiredView throws if the id is absent, and castView then checks the type, so both the
    // field and the click method depend on this one view.
    view = Utils.findRequiredView(source, R.id.btn_refresh_captcha, "field 'btnRefreshCaptcha' and method 'onClick'");
    target.btnRefreshCaptcha = Utils.castView(view, R.id.btn_refresh_captcha, "field 'btnRefreshCaptcha'", AppCompatImageButton.class);
    viewBtnRefreshCaptcha = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap is handled
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cari, "field 'btnCari' and method 'onClick'");
    target.btnCari = Utils.castView(view, R.id.btn_cari, "field 'btnCari'", AppCompatButton.class);
    viewBtnCari = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCari target = this.target;
    // A second unbind throws, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioBtnPib = null;
    target.radioBtnPeb = null;
    target.radioGroupDok = null;
    target.etNoAju = null;
    target.webCaptcha = null;
    target.btnRefreshCaptcha = null;
    target.etCaptcha = null;
    target.btnCari = null;

    // Removing the listeners stops the button views from holding the listeners that reference the
    // fragment.
    viewBtnRefreshCaptcha.setOnClickListener(null);
    viewBtnRefreshCaptcha = null;
    viewBtnCari.setOnClickListener(null);
    viewBtnCari = null;
  }
}
