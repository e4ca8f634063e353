// Stand-in for the unserved OPPO (ColorOS) push SDK (obfuscated com.coloros.mcssdk.d.c, the push
// callback): written from the app's calls only. Results of the commands sent to the push service.
package com.coloros.mcssdk.d;

import com.coloros.mcssdk.e.e;

import java.util.List;

public interface c {
    /** Register result: code and registration id. */
    void a(int responseCode, String registerID);

    /** Unregister result. */
    void a(int responseCode);

    /** Aliases got. */
    void a(int responseCode, List<e> aliases);

    /** Aliases set. */
    void b(int responseCode, List<e> aliases);

    /** Aliases unset. */
    void c(int responseCode, List<e> aliases);

    /** Tags set. */
    void d(int responseCode, List<e> tags);

    /** Tags unset. */
    void e(int responseCode, List<e> tags);

    /** Tags got. */
    void f(int responseCode, List<e> tags);

    /** Push status. */
    void a(int responseCode, int status);

    /** Notification status. */
    void b(int responseCode, int status);

    /** Push time set. */
    void b(int responseCode, String pushTime);
}
