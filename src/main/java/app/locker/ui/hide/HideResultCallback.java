package app.locker.ui.hide;

import h.j_2;

import java.util.List;

public final class HideResultCallback extends h.n.b.e_2 implements h.n.a.b_2<List<? extends Boolean>, j_2> {
    public final BaseHideActivity owner;

    @Override
    public j_2 c(List<? extends Boolean> results) {
        BaseHideActivity.showResults(this.owner, results);
        return j_2.a;
    }

    public HideResultCallback(BaseHideActivity owner) {
        super(1);
        this.owner = owner;
    }
}
