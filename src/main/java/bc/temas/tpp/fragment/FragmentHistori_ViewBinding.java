/*
 * Binds the RecyclerView with id realm_recycler_view from a root view into the recycler field of a
 * FragmentHistori, and clears that field again on unbind.
 */
package bc.temas.tpp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bc.temas.tpp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHistori_ViewBinding implements Unbinder {
  private FragmentHistori target;

  @UiThread
  public FragmentHistori_ViewBinding(FragmentHistori target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails at once if the view is missing or is not a
    // RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.realm_recycler_view, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHistori target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
