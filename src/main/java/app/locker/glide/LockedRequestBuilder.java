package app.locker.glide;

import android.content.Context;
import android.net.Uri;

import b.d.a.i_2;
import b.d.a.j_2;
import b.d.a.n.m;
import b.d.a.n.n;
import b.d.a.n.s;
import b.d.a.n.u.k;
import b.d.a.n.w.c.l;

import java.util.ArrayList;

/**
 * Every option method re-casts to LockedRequestBuilder, so chained calls keep this type. An
 * override added without the cast returns the plain i_2 to callers.
 */
public class LockedRequestBuilder<TranscodeType> extends i_2<TranscodeType> implements Cloneable {

    public LockedRequestBuilder(b.d.a.c glide, j_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public LockedRequestBuilder<TranscodeType> clone() {
        return (LockedRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public i_2 A(b.d.a.r.d_2 listener) {
        // A null listener is ignored. K is created on the first add, and later listeners are
        // appended rather than replacing earlier ones.
        if (listener != null) {
            if (K == null) {
                K = new ArrayList<>();
            }
            K.add(listener);
        }
        return this;
    }

    @Override
    public i_2 B_2(b.d.a.r.a options) {
        return (LockedRequestBuilder) super.B_2(options);
    }

    @Override
    public i_2 G(Uri uri) {
        // G and H assign the same two fields. G only narrows the argument to Uri.
        J = uri;
        M = true;
        return this;
    }

    @Override
    public i_2 H(Object obj) {
        J = obj;
        M = true;
        return this;
    }

    @Override
    public b.d.a.r.a b(b.d.a.r.a options) {
        // b(options) goes through B_2, so both names apply options the same way.
        return (LockedRequestBuilder) super.B_2(options);
    }

    @Override
    public b.d.a.r.a d() {
        return (LockedRequestBuilder)super.d();
    }

    @Override
    public b.d.a.r.a e_5() {
        // Goes through clone(), which keeps the LockedRequestBuilder type.
        return clone();
    }

    @Override
    public b.d.a.r.a f(Class cls) {
        return (LockedRequestBuilder)super.f(cls);
    }

    @Override
    public b.d.a.r.a g(k strategy) {
        return (LockedRequestBuilder)super.g(strategy);
    }

    @Override
    public b.d.a.r.a h(l downsample) {
        return (LockedRequestBuilder)super.h(downsample);
    }

    @Override
    public b.d.a.r.a k() {
        return (LockedRequestBuilder)super.k();
    }

    @Override
    public b.d.a.r.a l() {
        return (LockedRequestBuilder)super.l();
    }

    @Override
    public b.d.a.r.a m() {
        return (LockedRequestBuilder)super.m();
    }

    @Override
    public b.d.a.r.a p(int width, int height) {
        return (LockedRequestBuilder)super.p(width, height);
    }

    @Override
    public b.d.a.r.a q(b.d.a.f_2 priority) {
        return (LockedRequestBuilder)super.q(priority);
    }

    @Override
    public b.d.a.r.a s(n option, Object value) {
        return (LockedRequestBuilder)super.s(option, value);
    }

    @Override
    public b.d.a.r.a t(m signature) {
        return (LockedRequestBuilder)super.t(signature);
    }

    @Override
    public b.d.a.r.a u(boolean flag) {
        return (LockedRequestBuilder)super.u(flag);
    }

    @Override
    public b.d.a.r.a v(s transformation) {
        // Uses w(transformation, true) rather than super.v, the same as the options class.
        return (LockedRequestBuilder)w(transformation, true);
    }

    @Override
    public b.d.a.r.a z(boolean flag) {
        return (LockedRequestBuilder)super.z(flag);
    }

}
