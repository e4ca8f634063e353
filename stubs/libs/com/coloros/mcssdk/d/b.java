// Stand-in for the unserved OPPO (ColorOS) push SDK (obfuscated com.coloros.mcssdk.d.b, the push
// callback adapter): written from the app's calls only. Ignores every result; subclasses override
// the ones they need.
package com.coloros.mcssdk.d;

import com.coloros.mcssdk.e.e;

import java.util.List;

public abstract class b implements c {
    @Override
    public void a(int responseCode, String registerID) {
    }

    @Override
    public void a(int responseCode) {
    }

    @Override
    public void a(int responseCode, List<e> aliases) {
    }

    @Override
    public void b(int responseCode, List<e> aliases) {
    }

    @Override
    public void c(int responseCode, List<e> aliases) {
    }

    @Override
    public void d(int responseCode, List<e> tags) {
    }

    @Override
    public void e(int responseCode, List<e> tags) {
    }

    @Override
    public void f(int responseCode, List<e> tags) {
    }

    @Override
    public void a(int responseCode, int status) {
    }

    @Override
    public void b(int responseCode, int status) {
    }

    @Override
    public void b(int responseCode, String pushTime) {
    }
}
