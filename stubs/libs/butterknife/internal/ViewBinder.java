// Stand-in for ButterKnife 8.x's butterknife.internal.ViewBinder, which the served ButterKnife
// 10.2.3 no longer has: written from the app's *_ViewBinder files only. Binds target's views found
// in source through finder.
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
