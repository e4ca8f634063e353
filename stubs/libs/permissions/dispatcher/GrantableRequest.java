// Stand-in for the unserved PermissionsDispatcher library (permissions.dispatcher): written from
// the app's calls only. A permission request that is carried out by a() once granted.
package permissions.dispatcher;

public interface GrantableRequest {
    void a();
}
