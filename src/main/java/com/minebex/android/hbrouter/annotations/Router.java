package com.minebex.android.hbrouter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the route paths of an activity, e.g. {@code @Router(bundleName = "Member", value = {"xr/user/setting"})}.
 * Each declared screen has one HBRouter.map(...) line in the HBRouterMapping&lt;bundleName&gt; table, which is what
 * HBRouter reads at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    /** Route paths without scheme, e.g. "bb/trade/order_list". */
    String[] value();

    /** Module whose mapping table holds the routes (HBRouterMapping + bundleName). */
    String bundleName() default "";

    /** true: the route opens the login screen first when nobody is signed in. */
    boolean login() default false;

    /** false: the route is for the app's own calls only, and is refused from outside links. */
    boolean isPublic() default true;

    /** App version the route appeared in. */
    String[] version() default {"4.2.0"};

    /** Parameter renames, "from=>to": the query parameter "from" reaches the activity as the extra "to". */
    String[] transfer() default {};
}
