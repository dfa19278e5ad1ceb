/*
 * Renders two shared-album screens from one AppState snapshot. The first manages an album:
 * renaming it, inviting a user by code with chosen permissions, editing or removing members,
 * cancelling sent invites and deleting the album. The second accepts or rejects invites the user
 * has received. Neither screen changes AppState itself. Every action goes up through a callback
 * lambda, and the screens redraw when the caller passes a new state. Both screens share one
 * loading/status/error block, and state.isLoading disables every action while a request runs.
 */
package com.selsarix.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Takes the album from state.selectedAlbum and keeps only form input and pending confirmations
 * locally. Rename, invite, member updates and removals leave through callbacks. Member removal and
 * album deletion pass through a confirmation dialog first, but cancelling an invite fires
 * immediately.
 */
@Composable
fun SharedAlbumManageScreen(
    state: AppState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onRename: (String) -> Unit,
    onInvite: (String, Boolean, Boolean, Boolean, Boolean) -> Unit,
    onUpdateMember: (String, Boolean, Boolean, Boolean, Boolean) -> Unit,
    onRemoveMember: (String) -> Unit,
    onCancelInvite: (String) -> Unit,
    onDeleteAlbum: () -> Unit
) {
    // When no album is selected the function returns before drawing anything, including the
    // dialogs at the end.
    val album = state.selectedAlbum ?: return
    // Keyed on album.id, so opening another album reloads the field with that album's name. A new
    // name on the same album id leaves the typed text in place.
    var albumName by remember(album.id) { mutableStateOf(album.name) }
    var inviteCode by remember(album.id) { mutableStateOf("") }
    // Defaults for a new invite are view and upload on, download and delete off. These four flags
    // reset only when album.id changes and are separate from any member's flags.
    var canView by remember(album.id) { mutableStateOf(true) }
    var canUpload by remember(album.id) { mutableStateOf(true) }
    var canDownload by remember(album.id) { mutableStateOf(false) }
    var canDelete by remember(album.id) { mutableStateOf(false) }
    // Not keyed on album.id. A non-null value is the member awaiting removal and makes the
    // confirmation dialog below appear.
    var pendingRemoveMember by remember { mutableStateOf<SharedAlbumMember?>(null) }
    var pendingDeleteAlbum by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("공유 사진첩 관리") },
                navigationIcon = { TextButton(onClick = onBack) { Text("뒤로") } },
                actions = {
                    TextButton(onClick = onRefresh, enabled = !state.isLoading) { Text("새로고침") }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            // The spinner, status text and error with retry sit above the form, and the retry
            // button reuses the refresh callback.
            SharedStatus(state = state, onRetry = onRefresh)
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
            ) {
                Text(
                    text = "친구는 공유 사진첩 코드(share code)를 입력해 초대합니다. 초대한 사람은 모든 권한을 갖고 멤버를 관리할 수 있습니다.",
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }

            Text("사진첩 정보", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            OutlinedTextField(
                value = albumName,
                onValueChange = { albumName = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("사진첩 이름") },
                singleLine = true
            )
            // Sends the field text as typed. Whitespace-only names keep the button disabled, but
            // surrounding spaces are not trimmed here.
            Button(
                onClick = { onRename(albumName) },
                modifier = Modifier.fillMaxWidth(),
                enabled = albumName.isNotBlank() && !state.isLoading
            ) {
                Text("이름 변경")
            }

            Text("친구 초대", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            OutlinedTextField(
                value = inviteCode,
                onValueChange = { inviteCode = it.uppercase() },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("친구 공유 사진첩 코드") },
                supportingText = { Text("상대방이 친구를 열어 자신의 성 + 이름 + # + 숫자에서 복사한 코드를 붙여넣습니다.") },
                singleLine = true
            )
            PermissionRow(
                canView = canView,
                canUpload = canUpload,
                canDownload = canDownload,
                canDelete = canDelete,
                enabled = !state.isLoading,
                onViewChange = { canView = it },
                onUploadChange = { canUpload = it },
                onDownloadChange = { canDownload = it },
                onDeleteChange = { canDelete = it }
            )
            // Flags go in the fixed order view, upload, download, delete, the same positional
            // order onUpdateMember and PermissionRow use. The code field is not cleared after
            // sending and stays until the album id changes.
            Button(
                onClick = { onInvite(inviteCode, canView, canUpload, canDownload, canDelete) },
                modifier = Modifier.fillMaxWidth(),
                enabled = inviteCode.isNotBlank() && !state.isLoading
            ) {
                Text("초대 보내기")
            }

            Text("멤버 ${state.sharedMembers.size}명", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // The empty-members message waits until loading ends, so it does not appear during a
            // fetch.
            if (state.sharedMembers.isEmpty() && !state.isLoading) {
                Text("멤버 정보를 불러오지 못했습니다.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            state.sharedMembers.forEach { member ->
                Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)) {
                    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("${member.displayName} · ${member.role}", fontWeight = FontWeight.SemiBold)
                        // Only the exact role string "owner" gets the full-permissions label.
                        // Those rows show no checkboxes and no remove button, so an owner cannot
                        // be edited or removed here.
                        if (member.role == "owner") {
                            Text("모든 권한", color = MaterialTheme.colorScheme.onSurfaceVariant)
                        } else {
                            // These checkboxes show the member's current values from state, not
                            // local state. A tick shows only after the caller supplies updated
                            // members. Each handler resends the full set with just the toggled
                            // flag replaced, e.g. unticking upload on (true, true, false, false)
                            // calls onUpdateMember(id, true, false, false, false).
                            PermissionRow(
                                canView = member.canView,
                                canUpload = member.canUpload,
                                canDownload = member.canDownload,
                                canDelete = member.canDelete,
                                enabled = !state.isLoading,
                                onViewChange = { onUpdateMember(member.id, it, member.canUpload, member.canDownload, member.canDelete) },
                                onUploadChange = { onUpdateMember(member.id, member.canView, it, member.canDownload, member.canDelete) },
                                onDownloadChange = { onUpdateMember(member.id, member.canView, member.canUpload, it, member.canDelete) },
                                onDeleteChange = { onUpdateMember(member.id, member.canView, member.canUpload, member.canDownload, it) }
                            )
                            // Does not remove the member directly. It stores the member so the
                            // confirmation dialog opens.
                            OutlinedButton(
                                onClick = { pendingRemoveMember = member },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = !state.isLoading
                            ) {
                                Text("멤버 내보내기")
                            }
                        }
                    }
                }
            }

            Text("초대 대기 ${state.sentInvites.size}건", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // Unlike the member list, this empty message also shows while loading.
            if (state.sentInvites.isEmpty()) {
                Text("대기 중인 초대가 없습니다.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            state.sentInvites.forEach { invite ->
                Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)) {
                    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text("${invite.inviteeName} · ${invite.inviteeUserCode}", fontWeight = FontWeight.SemiBold)
                        Text(permissionLabel(invite.canView, invite.canUpload, invite.canDownload, invite.canDelete))
                        // Cancels at once with the invite id, with no confirmation step.
                        OutlinedButton(
                            onClick = { onCancelInvite(invite.id) },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !state.isLoading
                        ) {
                            Text("초대 취소")
                        }
                    }
                }
            }

            // Only raises the flag. Deletion happens after the dialog is confirmed.
            OutlinedButton(
                onClick = { pendingDeleteAlbum = true },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading
            ) {
                Text("공유 앨범 삭제")
            }
        }
    }

    // Drawn after the Scaffold so the dialog overlays the screen. Confirming passes the id
    // captured when the button was pressed and then clears the pending member. Dismissing or
    // tapping outside only clears it.
    pendingRemoveMember?.let { member ->
        AlertDialog(
            onDismissRequest = { pendingRemoveMember = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        onRemoveMember(member.id)
                        pendingRemoveMember = null
                    }
                ) { Text("내보내기") }
            },
            dismissButton = { TextButton(onClick = { pendingRemoveMember = null }) { Text("취소") } },
            title = { Text("멤버를 내보낼까요?") },
            text = { Text("${member.displayName} 님을 이 공유 사진첩에서 내보낼까요?") }
        )
    }

    if (pendingDeleteAlbum) {
        // The flag is cleared before onDeleteAlbum runs, so the dialog is already closed when the
        // callback acts.
        AlertDialog(
            onDismissRequest = { pendingDeleteAlbum = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        pendingDeleteAlbum = false
                        onDeleteAlbum()
                    }
                ) { Text("삭제") }
            },
            dismissButton = { TextButton(onClick = { pendingDeleteAlbum = false }) { Text("취소") } },
            title = { Text("공유 앨범을 삭제할까요?") },
            text = { Text("이 작업은 되돌릴 수 없습니다.") }
        )
    }
}

/**
 * Holds no local state, so everything shown comes from state.receivedInvites. Accept and reject
 * each pass only the invite id up, and the list changes only when the caller supplies a new state.
 */
@Composable
fun ReceivedInvitesScreen(
    state: AppState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onAccept: (String) -> Unit,
    onReject: (String) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("받은 공유 초대") },
                navigationIcon = { TextButton(onClick = onBack) { Text("뒤로") } },
                actions = {
                    TextButton(onClick = onRefresh, enabled = !state.isLoading) { Text("새로고침") }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            SharedStatus(state = state, onRetry = onRefresh)
            // The empty-list card waits for loading to finish, so it does not appear during a
            // fetch.
            if (state.receivedInvites.isEmpty() && !state.isLoading) {
                Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)) {
                    Text("받은 공유 사진첩 초대가 없습니다.", modifier = Modifier.padding(18.dp))
                }
            }
            state.receivedInvites.forEach { invite ->
                Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("공유 사진첩 초대", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
                        Text(invite.albumName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        Text("${invite.inviterName} 님이 함께 기록하자고 초대했어요.")
                        Text(permissionLabel(invite.canView, invite.canUpload, invite.canDownload, invite.canDelete))
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                            // Both buttons use weight(1f), so they split the row width equally.
                            Button(
                                onClick = { onAccept(invite.id) },
                                enabled = !state.isLoading,
                                modifier = Modifier.weight(1f)
                            ) { Text("수락") }
                            OutlinedButton(
                                onClick = { onReject(invite.id) },
                                enabled = !state.isLoading,
                                modifier = Modifier.weight(1f)
                            ) { Text("거절") }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stateless two-by-two grid of permission checkboxes in the order view, upload, download, delete.
 * A box changes only when the caller passes a new value. The invite form binds it to local
 * variables, while member rows bind it to values from state. One enabled flag disables all four
 * boxes together.
 */
@Composable
private fun PermissionRow(
    canView: Boolean,
    canUpload: Boolean,
    canDownload: Boolean,
    canDelete: Boolean,
    enabled: Boolean,
    onViewChange: (Boolean) -> Unit,
    onUploadChange: (Boolean) -> Unit,
    onDownloadChange: (Boolean) -> Unit,
    onDeleteChange: (Boolean) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp), modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The weight modifier is built here in RowScope and passed down, because
            // PermissionCheckbox has no Row scope of its own to call weight.
            PermissionCheckbox(
                label = "조회",
                checked = canView,
                enabled = enabled,
                modifier = Modifier.weight(1f),
                onCheckedChange = onViewChange
            )
            PermissionCheckbox(
                label = "업로드",
                checked = canUpload,
                enabled = enabled,
                modifier = Modifier.weight(1f),
                onCheckedChange = onUploadChange
            )
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            PermissionCheckbox(
                label = "다운로드",
                checked = canDownload,
                enabled = enabled,
                modifier = Modifier.weight(1f),
                onCheckedChange = onDownloadChange
            )
            // The delete flag's label here is shorter than the text permissionLabel uses for the
            // same flag.
            PermissionCheckbox(
                label = "본인삭제",
                checked = canDelete,
                enabled = enabled,
                modifier = Modifier.weight(1f),
                onCheckedChange = onDeleteChange
            )
        }
    }
}

/**
 * Only the Checkbox reacts to taps. The label Text has no click handler, so tapping the label does
 * not toggle the box. The incoming modifier goes on the outer Row so the parent's weight applies
 * to the whole box-and-label pair.
 */
@Composable
private fun PermissionCheckbox(
    modifier: Modifier,
    label: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
        Text(label, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * The three parts are checked independently, so a spinner, a status message and an error can all
 * appear at once. Errors come with a retry button that uses the screen's refresh callback and
 * stays disabled while loading.
 */
@Composable
private fun SharedStatus(
    state: AppState,
    onRetry: () -> Unit
) {
    if (state.isLoading) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            CircularProgressIndicator()
        }
    }
    state.statusMessage?.let {
        Text(it, color = Color(0xFF156B3A))
    }
    state.errorMessage?.let {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(it, color = MaterialTheme.colorScheme.error)
            OutlinedButton(onClick = onRetry, enabled = !state.isLoading) { Text("다시 시도") }
        }
    }
}

/**
 * Lists enabled permissions in a fixed order, whatever order they were toggled in. For example,
 * (true, false, true, false) yields the prefix followed by the view and download labels joined by
 * ", ". When all four flags are false, a separate no-permission string replaces the prefixed list.
 */
private fun permissionLabel(canView: Boolean, canUpload: Boolean, canDownload: Boolean, canDelete: Boolean): String {
    val values = buildList {
        if (canView) add("조회")
        if (canUpload) add("업로드")
        if (canDownload) add("다운로드")
        if (canDelete) add("본인 사진 삭제")
    }
    return if (values.isEmpty()) "권한 없음" else "권한: ${values.joinToString(", ")}"
}
