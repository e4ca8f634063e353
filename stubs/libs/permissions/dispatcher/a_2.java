// Stand-in for the unserved PermissionsDispatcher library (permissions.dispatcher, obfuscated
// interface a_2): written from the app's calls only. The action that runs once a permission is
// granted.
package permissions.dispatcher;

public interface a_2 {
    void a();
}
