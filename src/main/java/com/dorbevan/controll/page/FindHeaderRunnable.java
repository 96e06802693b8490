/*
 * Resets the Find page at the start of a reload. It starts the pull-to-refresh spinner if it is
 * idle and clears the three loaded flags. It also restores the fixed icon and title of the nearby,
 * exam and travel headers and the travel description.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.R;

class FindHeaderRunnable implements Runnable {
    final FindFragment findFragment;

    FindHeaderRunnable(FindFragment fragment) {
        findFragment = fragment;
    }

    @Override
    public void run() {
        // setRefreshing is called only when the spinner is idle, leaving a refresh already in
        // progress untouched.
        if (!findFragment.mRefresh.isRefreshing()) {
            findFragment.mRefresh.setRefreshing(true);
        }
        // A new round of the three loads: the spinner stops when all three have answered again.
        findFragment.hasLoadedLocation = findFragment.hasLoadedExam = findFragment.hasLoadedTravel = false;

        // Each header gets its default drawable and text resource, so values from an earlier load
        // are replaced before new data arrives.
        findFragment.locationHeader.mHeaderImage.setBackground(
                findFragment.getResources().getDrawable(R.drawable.ic_find_nearby));
        findFragment.locationHeader.mHeaderName.setText(R.string.nearby);

        findFragment.examHeader.mHeaderImage.setBackground(
                findFragment.getResources().getDrawable(R.drawable.ic_find_exam));
        findFragment.examHeader.mHeaderName.setText(R.string.exam);

        findFragment.travelHeader.mHeaderImage.setBackground(
                findFragment.getResources().getDrawable(R.drawable.ic_find_travel));
        findFragment.travelHeader.mHeaderName.setText(R.string.today_travel);
        findFragment.travelHeader.mHeaderDesc.setText(R.string.today_travel_desc);
    }
}
