package feedback.listener;

import android.view.View;

import com.google.firebase.perf.FirebasePerfRegistrar;

import org.json.JSONObject;

import v4.LogWriter;

public final class AppCallbackHandler implements l3.u_2, f8.k_2.e_2, yh.p_2.a_2, ik.e_2, zp.q_2.a_2 {

    @Override
    public l3.b1_2 d(View view, l3.b1_2 insets) {
        l3.b1_2.n_2 impl = insets.a;
        int bottom = impl.f(519).d;
        view.setPadding(0, 0, 0, impl.p(8) ? impl.f(8).d : bottom);
        return insets;
    }

    @Override
    public void a(f8.k_2.d_2 listener, f8.k_2 source) {
        listener.g(source);
    }

    @Override
    public Object b(JSONObject json) {
        return json.opt("Value");
    }

    @Override
    public Object e(ik.y_2 container) {
        return FirebasePerfRegistrar.a(container);
    }

    @Override
    public void invoke(Object arg) {
        // Nothing to do
    }

    public static void log(String message, String suffix, String tag) {
        LogWriter.write(tag, message + suffix);
    }

}
