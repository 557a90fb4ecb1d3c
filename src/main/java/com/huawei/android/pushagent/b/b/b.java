/*
 * Background thread that calls f.a with the outer a's d and b(). If that returns null it uses a
 * new e built from d instead. When V() is true it hands the result to a.access$9000, otherwise it
 * logs a(), and any exception is logged rather than rethrown.
 */
package com.huawei.android.pushagent.b.b;

import com.huawei.android.pushagent.a.e;
import com.huawei.android.pushagent.c.c.f;

class b extends Thread {
    final a a_3;

    b(a outer, String name) {
        super(name);
        this.a_3 = outer;
    }

    @Override
    public void run() {
        try {
            e response = f.a(this.a_3.d, this.a_3.b());
            if (response == null) {
                response = new e(this.a_3.d);
            }
            if (response.V()) {
                a.access$9000(this.a_3, response);
            } else {
                com.huawei.android.pushagent.c.a.e.b("PushLogSC2705", "query trs error:" + this.a_3.a());
            }
        } catch (Exception ex) {
            com.huawei.android.pushagent.c.a.e.c("PushLogSC2705", ex.toString(), ex);
        }
    }
}
