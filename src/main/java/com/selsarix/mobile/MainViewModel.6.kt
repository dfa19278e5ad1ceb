package com.selsarix.mobile

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state

    fun updateAddLocation(latitude: String, longitude: String) {
        _state.update { it.copy(message = null, addLatitude = latitude, addLongitude = longitude) }
    }

    fun clearAddLocation() {
        _state.update { it.copy(message = null, addLatitude = "", addLongitude = "") }
    }

    fun updateAddRadiusMeters(radiusMeters: Int) {
        _state.update { it.copy(message = null, addRadiusMeters = radiusMeters) }
    }

    fun markAddLocationInitialized() {
        _state.update { it.copy(addInitialized = true) }
    }

    fun useCurrentLocationForAddFilter() {
        // Without a last known location this does nothing, and the current fields stay as they
        // are.
        val location = lastKnownDeviceLocation() ?: return
        _state.update {
            it.copy(
                message = null,
                addLatitude = location.latitude.formatLocationCoordinate(),
                addLongitude = location.longitude.formatLocationCoordinate(),
                addInitialized = true,
            )
        }
    }

    fun findCandidatePhotos() {
        // The search uses this snapshot, so edits made while it loads do not change the running
        // query.
        val start = _state.value
        if (start.addStartDate.isBlank() || start.addEndDate.isBlank()) {
            _state.update { it.copy(message = "날짜 범위를 입력해주세요.") }
            return
        }
        val filter = start.addLocationFilterOrNull()
        // A partially entered or invalid location must be fixed before searching.
        if ((start.addLatitude.isNotBlank() || start.addLongitude.isNotBlank()) && filter == null) {
            _state.update { it.copy(message = "위치 조건을 다시 선택해주세요.") }
            return
        }
        viewModelScope.launch {
            runLoading { loadCandidatePhotos(start, filter) }
        }
    }

    fun showMediaPermissionError() {
        _state.update { it.copy(message = "기기 사진첩을 읽으려면 사진 접근 권한이 필요합니다.") }
    }

    fun toggleCandidate(candidateId: String) {
        _state.update { s ->
            val next = s.selectedCandidateIds.toMutableSet()
            // Set.add returns false when the id is already present, so a second toggle removes it.
            if (!next.add(candidateId)) next.remove(candidateId)
            s.copy(selectedCandidateIds = next)
        }
    }

    fun selectAllCandidates() {
        _state.update { s -> s.copy(selectedCandidateIds = s.candidates.map { it.id }.toSet()) }
    }

    fun clearCandidateSelection() {
        _state.update { it.copy(selectedCandidateIds = emptySet()) }
    }

    fun addManualCandidates(uris: List<Uri>) {
        if (uris.isEmpty()) return
        // Deduplicating by URI string first keeps the same URI from being loaded twice. Different
        // URIs can still yield the same dedupeKey, so the loaded candidates are deduplicated
        // again.
        val newCandidates = uris
            .distinctBy { it.toString() }
            .map { loadManualCandidate(it) }
            .distinctBy { it.dedupeKey }
        // Existing keys are read inside update, so they reflect the latest candidates even if
        // another update landed after newCandidates was built.
        _state.update { s ->
            val existingKeys = s.candidates.map { it.dedupeKey }.toSet()
            val additions = newCandidates.filterNot { it.dedupeKey in existingKeys }
            // newCandidates is already unique, so this counts only photos already in the list. For
            // example, 5 picked with 2 already present gives 3 added and 2 excluded.
            val duplicateCount = newCandidates.size - additions.size
            // When every pick is a duplicate, candidates and selection stay unchanged and only the
            // notice is set.
            if (additions.isEmpty()) {
                s.copy(
                    message = null,
                    notice = "이미 후보에 있는 사진 ${duplicateCount}장은 제외했습니다.",
                )
            } else {
                // Newly added candidates are also selected.
                s.copy(
                    message = null,
                    notice = if (duplicateCount > 0) {
                        "수동으로 ${additions.size}장 추가 · 중복 ${duplicateCount}장 제외"
                    } else {
                        "수동으로 사진 ${additions.size}장을 추가했습니다."
                    },
                    candidates = s.candidates + additions,
                    selectedCandidateIds = s.selectedCandidateIds + additions.map { it.id },
                )
            }
        }
    }

    fun continueFromCandidates() {
        val s = _state.value
        if (s.selectedCandidateIds.isEmpty()) {
            _state.update { it.copy(message = "업로드할 사진을 선택해주세요.") }
            return
        }
        val selected = selectedCandidates(s)
        val selectedNeedingMetadata = selected
            .filter { it.needsCorrection }
            .map { it.id }
        if (selectedNeedingMetadata.isEmpty()) {
            startUpload()
            return
        }
        val filteredLatitude = s.addLatitude.takeIf { it.isNotBlank() }
        val filteredLongitude = s.addLongitude.takeIf { it.isNotBlank() }
        val current = lastKnownDeviceLocation()
        val suggestedLatitude = current?.latitude?.formatLocationCoordinate()
        val suggestedLongitude = current?.longitude?.formatLocationCoordinate()
        // The search filter location takes precedence over the device location.
        val prefillLatitude = filteredLatitude ?: suggestedLatitude
        val prefillLongitude = filteredLongitude ?: suggestedLongitude
        // A candidate is prefilled only when it is selected for correction, has both coordinates
        // blank, and both prefill values exist. Otherwise it keeps its own values.
        _state.update {
            it.copy(
                message = null,
                notice = null,
                screen = AppScreen.MetadataCorrection,
                candidates = it.candidates.map { candidate ->
                    val needsCorrection = candidate.id in selectedNeedingMetadata &&
                        candidate.latitude.isNullOrBlank() && candidate.longitude.isNullOrBlank()
                    if (needsCorrection && prefillLatitude != null && prefillLongitude != null) {
                        candidate.copy(
                            latitude = prefillLatitude,
                            longitude = prefillLongitude,
                            metadataSource = MetadataSource.Mixed,
                        )
                    } else {
                        candidate
                    }
                },
                selectedCorrectionIds = selectedNeedingMetadata,
                correctionIndex = 0,
            )
        }
    }

    fun updateCurrentCorrection(capturedAt: String, latitude: String, longitude: String) {
        val s = _state.value
        // The target comes from the state before update. An out-of-range index makes this a no-op.
        val target = correctionTargets(s).getOrNull(s.correctionIndex) ?: return
        _state.update { next ->
            next.copy(
                candidates = next.candidates.map {
                    if (it.id == target.id) {
                        it.copy(
                            capturedAt = capturedAt.takeIf { value -> value.isNotBlank() },
                            latitude = latitude.takeIf { value -> value.isNotBlank() },
                            longitude = longitude.takeIf { value -> value.isNotBlank() },
                            metadataSource = MetadataSource.Mixed,
                        )
                    } else {
                        it
                    }
                },
            )
        }
    }

}
