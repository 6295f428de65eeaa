package app.locker.glide;

import b.d.a.n.m;
import b.d.a.n.n;
import b.d.a.n.s;
import b.d.a.n.u.k;
import b.d.a.n.w.c.l;

/**
 * Each override casts the superclass result back to LockedRequestOptions, so chained calls keep
 * this type. If super returns another type, the cast throws ClassCastException.
 */
public final class LockedRequestOptions extends b.d.a.r.e_2 implements Cloneable {

    @Override
    public b.d.a.r.a c() {
        return (LockedRequestOptions) super.c();
    }

    @Override
    public Object clone() {
        // clone() and e_5() take the same path, so both give back a LockedRequestOptions.
        return (LockedRequestOptions) super.e_5();
    }

    @Override
    public b.d.a.r.a d() {
        return (LockedRequestOptions) super.d();
    }

    @Override
    public b.d.a.r.a e_5() {
        return (LockedRequestOptions) super.e_5();
    }

    @Override
    public b.d.a.r.a f(Class cls) {
        return (LockedRequestOptions) super.f(cls);
    }

    @Override
    public b.d.a.r.a g(k strategy) {
        return (LockedRequestOptions) super.g(strategy);
    }

    @Override
    public b.d.a.r.a h(l downsample) {
        return (LockedRequestOptions) super.h(downsample);
    }

    @Override
    public b.d.a.r.a j() {
        // Unlike the other overrides, this sets x on this instance and returns it, without calling
        // super.j().
        x = true;
        return this;
    }

    @Override
    public b.d.a.r.a k() {
        return (LockedRequestOptions) super.k();
    }

    @Override
    public b.d.a.r.a l() {
        return (LockedRequestOptions) super.l();
    }

    @Override
    public b.d.a.r.a m() {
        return (LockedRequestOptions) super.m();
    }

    @Override
    public b.d.a.r.a p(int width, int height) {
        return (LockedRequestOptions) super.p(width, height);
    }

    @Override
    public b.d.a.r.a q(b.d.a.f_2 priority) {
        return (LockedRequestOptions) super.q(priority);
    }

    @Override
    public b.d.a.r.a s(n option, Object value) {
        return (LockedRequestOptions) super.s(option, value);
    }

    @Override
    public b.d.a.r.a t(m signature) {
        return (LockedRequestOptions) super.t(signature);
    }

    @Override
    public b.d.a.r.a u(boolean flag) {
        return (LockedRequestOptions) super.u(flag);
    }

    @Override
    public b.d.a.r.a v(s transformation) {
        // Goes through w(transformation, true) rather than super.v, the same as
        // LockedRequestBuilder.v.
        return (LockedRequestOptions) w(transformation, true);
    }

    @Override
    public b.d.a.r.a z(boolean flag) {
        return (LockedRequestOptions) super.z(flag);
    }

    /**
     * The declared return type is narrowed here, so callers need no cast.
     */
    @Override
    public LockedRequestOptions b(b.d.a.r.a<?> options) {
        return (LockedRequestOptions) super.b(options);
    }

}
