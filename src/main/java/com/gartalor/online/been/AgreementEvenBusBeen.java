/*
 * EventBus message posted by CourseAgreementFragment: the type (1 = list loaded, 2 = agreements
 * sent) and, with type 1, whether the loaded list offers agreements to pick.
 */
package com.gartalor.online.been;

public class AgreementEvenBusBeen {
    public int type;
    public boolean show;

    public AgreementEvenBusBeen(int type) {
        this.type = type;
    }

    public AgreementEvenBusBeen(int type, boolean show) {
        this.type = type;
        this.show = show;
    }
}
