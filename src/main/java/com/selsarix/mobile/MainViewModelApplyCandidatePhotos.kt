/*
 * Loads device gallery photos in the add date range, optionally filtered by location, and moves to
 * the candidate selection screen with every candidate preselected and corrections cleared.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.applyCandidatePhotos(
    startState: AppState,
    locationFilter: MediaLocationFilter?,
) {
    val result = loadMediaCandidates(
        startDate = startState.addStartDate,
        endDate = startState.addEndDate,
        locationFilter = locationFilter,
    )
    val candidates = result.candidates
    _state.update {
        it.copy(
            screen = AppScreen.CandidateSelection,
            candidates = candidates,
            selectedCandidateIds = candidates.map { candidate -> candidate.id }.toSet(),
            correctionCandidateIds = emptyList(),
            statusMessage = when {
                // The cases are checked in order. Any candidate found wins. Otherwise a scan count
                // of zero means nothing was readable. Otherwise a non-null location filter picks
                // the date/location wording over the date-only one.
                candidates.isNotEmpty() -> "기기 사진첩에서 후보 ${candidates.size}장을 찾았습니다."
                result.scannedCount == 0 -> "기기 사진첩에서 읽을 수 있는 사진이 없습니다."
                locationFilter != null -> "기기 사진첩 ${result.scannedCount}장 중 날짜/위치 조건에 맞는 사진이 없습니다."
                else -> "기기 사진첩 ${result.scannedCount}장 중 선택한 날짜 범위에 맞는 사진이 없습니다."
            },
            errorMessage = null,
        )
    }
}
