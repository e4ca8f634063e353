// Stand-in for ButterKnife 8.x's butterknife.internal.Finder, which the served ButterKnife 10.2.3
// no longer has: written from the app's *_ViewBinder files only, which pass it on without calling
// it. The way views are looked up in a binding source.
package butterknife.internal;

public interface Finder {
}
