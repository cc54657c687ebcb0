/*
 * Connects HasilActivity's view fields to the layout views with the same ids and clears them again
 * on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches the given view.
 */
package bc.temas.tpp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HasilActivity_ViewBinding implements Unbinder {
  private HasilActivity target;

  @UiThread
  public HasilActivity_ViewBinding(HasilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HasilActivity_ViewBinding(HasilActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, so a
    // layout that drops one of these ids fails at bind time.
    target.txtAju = Utils.findRequiredViewAsType(source, R.id.txtAju, "field 'txtAju'", TextView.class);
    target.txtKPBC = Utils.findRequiredViewAsType(source, R.id.txtKPBC, "field 'txtKPBC'", TextView.class);
    target.txtEksportir = Utils.findRequiredViewAsType(source, R.id.txtEksportir, "field 'txtEksportir'", TextView.class);
    target.txtPPJK = Utils.findRequiredViewAsType(source, R.id.txtPPJK, "field 'txtPPJK'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasilActivity target = this.target;
    // unbind can run only once. It clears target first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAju = null;
    target.txtKPBC = null;
    target.txtEksportir = null;
    target.txtPPJK = null;
    target.recyclerView = null;
  }
}
