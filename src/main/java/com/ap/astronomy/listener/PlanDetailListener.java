package com.ap.astronomy.listener;

/**
 * Taps on a plan row of PlanDetailAdapter; position is the row.
 */
public interface PlanDetailListener {
    void inputPlan(int position);

    void bin(int position);

    void filter(int position);

    void removePlan(int position);

    void time(int position);

    void zs(int position);
}
