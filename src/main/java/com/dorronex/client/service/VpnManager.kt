package com.dorronex.client.service

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dorronex.client.core.RustVPNCore
import com.dorronex.client.core.RustVPNCore.TunState
import com.dorronex.client.core.TunnelConfiguration
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.model.toTunnelConfiguration
import com.dorronex.client.tunnel.RvpnTunnelService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * VPN 连接管理器（单例）
 *
 * - 维护隧道状态机（Disconnected → Connecting → Connected → Disconnecting）
 * - 与 RustVPNCore 交互
 * - 管理 VPN 权限请求流程
 * - 管理连接配置（支持多配置文件切换）
 *
 * 状态映射（Rust TunState → Kotlin VpnState）：
 * - NotInitialized  → DISCONNECTED
 * - Init            → DISCONNECTED
 * - Connecting      → CONNECTING
 * - IpAssigned      → CONNECTED
 * - Connected       → CONNECTED
 * - Error           → INVALID
 *
 * 使用单例模式
 */
class VpnManager private constructor(val context: Context) {

    companion object {
        private const val TAG = "VpnManager"

        @Volatile
        private var instance: VpnManager? = null

        /**
         * 获取单例实例
         *
         * @param context 上下文（建议使用 applicationContext）
         * @return VpnManager 实例
         */
        fun getInstance(context: Context): VpnManager {
            // Double-checked locking; @Volatile makes the assigned instance visible to other
            // threads.
            return instance ?: synchronized(this) {
                // The application context is stored so the singleton never holds an Activity.
                instance ?: VpnManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    /** VPN 连接状态 */
    enum class VpnState {
        DISCONNECTED,   // 未连接
        CONNECTING,     // 连接中（握手阶段）
        CONNECTED,      // 已连接（IP 已分配）
        DISCONNECTING,  // 断开中
        INVALID;        // 错误状态

        companion object {
            /** 从 Rust 的 TunState 映射*/
            fun fromRustState(rustState: TunState): VpnState {
                // Exhaustive when with no else, so adding a TunState value fails compilation until
                // it is mapped here.
                return when (rustState) {
                    TunState.NOT_INITIALIZED -> DISCONNECTED
                    TunState.INIT -> DISCONNECTED
                    TunState.CONNECTING -> CONNECTING
                    TunState.IP_ASSIGNED -> CONNECTED
                    TunState.CONNECTED -> CONNECTED
                    TunState.ERROR -> INVALID
                }
            }
        }
    }

    // ===== StateFlow 状态管理 =====
    
    private val _state = MutableStateFlow(VpnState.DISCONNECTED)
    val state: StateFlow<VpnState> = _state.asStateFlow()

    // How long the display keeps showing CONNECTED after the tunnel drops,
    // before it switches to the new state.
    private val displayHandler = Handler(Looper.getMainLooper())
    private var pendingDisplayDrop: Runnable? = null
    private val displayHoldMs: Long = 2500

    private val _displayState = MutableStateFlow(VpnState.DISCONNECTED)
    /** UI-facing state: keeps CONNECTED until the hold elapses after a drop */
    val displayState: StateFlow<VpnState> = _displayState.asStateFlow()

    private fun setStateImmediate(newState: VpnState) {
        // Explicit user actions cancel any held drop so the screen follows them without the 2.5 s
        // delay.
        cancelPendingDisplayDrop()
        _state.value = newState
        if (_displayState.value != newState) _displayState.value = newState
    }

    private fun setStateSmoothed(newState: VpnState) {
        _state.value = newState
        when {
            newState == VpnState.CONNECTED -> {
                cancelPendingDisplayDrop()
                if (_displayState.value != VpnState.CONNECTED) _displayState.value = VpnState.CONNECTED
            }
            // Only a drop from a displayed CONNECTED is held; every other change shows at once.
            _displayState.value == VpnState.CONNECTED -> {
                // Active connection dropping: keep CONNECTED on screen for displayHoldMs,
                // then show the current state unless it has become CONNECTED again.
                if (pendingDisplayDrop != null) return
                // A drop already waiting is not rescheduled, so the hold counts from the first
                // drop. The runnable reads _state when it fires rather than capturing newState.
                // Example: CONNECTED, then CONNECTING at t=0 and INVALID at t=1s, shows INVALID at
                // t=2.5s; a CONNECTED at t=1s cancels the drop and the screen never leaves
                // CONNECTED.
                pendingDisplayDrop = Runnable {
                    pendingDisplayDrop = null
                    val current = _state.value
                    if (current != VpnState.CONNECTED) _displayState.value = current
                }
                displayHandler.postDelayed(pendingDisplayDrop!!, displayHoldMs)
            }
            else -> _displayState.value = newState
        }
    }

    private fun cancelPendingDisplayDrop() {
        pendingDisplayDrop?.let { displayHandler.removeCallbacks(it) }
        pendingDisplayDrop = null
    }

    private val _assignedIp = MutableStateFlow<String?>(null)
    val assignedIp: StateFlow<String?> = _assignedIp.asStateFlow()

    private val _bytesSent = MutableStateFlow(0L)
    val bytesSent: StateFlow<Long> = _bytesSent.asStateFlow()

    private val _bytesReceived = MutableStateFlow(0L)
    val bytesReceived: StateFlow<Long> = _bytesReceived.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // Always-on fail-closed: the placeholder tunnel blocks traffic until the VPN connects
    private val _alwaysOnFailClosed = MutableStateFlow(false)
    val alwaysOnFailClosed: StateFlow<Boolean> = _alwaysOnFailClosed.asStateFlow()

    /** Last measured round-trip time to the server in ms; null while unknown */
    val probeRtt = MutableStateFlow<Long?>(null)

    // MTU 配置 StateFlow，默认 1420
    private val _mtu = MutableStateFlow(1420)
    val mtu: StateFlow<Int> = _mtu.asStateFlow()

    // ===== 配置管理 =====
    
    var currentConfig: TunnelConfiguration? = null
        private set
    
    // 当前活动的 VPN 配置
    private val _activeProfile = MutableStateFlow<VpnProfile?>(null)
    val activeProfile: StateFlow<VpnProfile?> = _activeProfile.asStateFlow()

    // Session-only: the last server identity mismatch reported by the tunnel.
    // Not persisted.
    private val _identityMismatch = MutableStateFlow<IdentityMismatch?>(null)
    val identityMismatch: StateFlow<IdentityMismatch?> = _identityMismatch.asStateFlow()

    // VPN 权限 StateFlow
    private val _isVpnPermissionGranted = MutableStateFlow(false)
    val isVpnPermissionGranted: StateFlow<Boolean> = _isVpnPermissionGranted.asStateFlow()
    
    // Service 绑定状态
    private var tunnelService: RvpnTunnelService? = null
    private var serviceBound = false
    
    // 连接开始时间
    private var connectionStartTime: Long = 0

    init {
        Log.i(TAG, "VpnManager initialized")
        checkVpnPermission()
    }

    // ===== VPN 权限处理 =====

    /**
     * 准备 VPN（检查并请求权限）
     * 
     * 如果返回非 null 的 Intent，调用方需要通过 startActivityForResult 启动该 Intent
     *
     * @return 如果需要权限，返回请求权限的 Intent；如果已授权，返回 null
     */
    fun prepareVpn(): Intent? {
        Log.i(TAG, "Checking VPN permission via VpnService.prepare()")
        return VpnService.prepare(context)
    }

    /**
     * 处理 VPN 权限请求的结果
     *
     * @param resultCode Activity.RESULT_OK 表示用户授权，Activity.RESULT_CANCELED 表示拒绝
     * @return true 如果权限被授予，false 如果被拒绝
     */
    fun onVpnPermissionResult(resultCode: Int): Boolean {
        val granted = resultCode == android.app.Activity.RESULT_OK
        _isVpnPermissionGranted.value = granted
        
        if (granted) {
            Log.i(TAG, "VPN permission granted")
        } else {
            Log.w(TAG, "VPN permission denied by user")
            // A denied permission puts the manager into INVALID with this message.
            setError("VPN permission is required to establish a connection")
        }
        
        return granted
    }

    /**
     * 检查是否已有 VPN 权限
     *
     * @return true 如果已授权，false 如果未授权
     */
    fun checkVpnPermission(): Boolean {
        // VpnService.prepare returns null when the app already holds VPN consent.
        val granted = VpnService.prepare(context) == null
        _isVpnPermissionGranted.value = granted
        return granted
    }

    // ===== 连接管理 =====

    /**
     * 开始 VPN 连接（使用 TunnelConfiguration）
     * 
     * 注意：@deprecated 使用 connect(profile: VpnProfile) 替代
     * 调用此方法前，请确保已获得 VPN 权限（调用 prepareVpn() 或检查 checkVpnPermission()）
     *
     * @param config 连接配置
     */
    @Deprecated("Use connect(profile: VpnProfile) instead")
    fun connect(config: TunnelConfiguration) {
        Log.i(TAG, "Connecting with config: server=${config.serverAddress}")
        
        // 验证配置
        if (config.serverAddress.isEmpty()) {
            setError("Server address is required")
            return
        }
        
        if (config.identityKeyPath.isEmpty()) {
            setError("Identity key path is required")
            return
        }
        
        if (config.prekeyBundlePath.isEmpty()) {
            setError("Prekey bundle path is required")
            return
        }

        // 验证密钥文件是否存在
        if (!java.io.File(config.identityKeyPath).exists()) {
            setError("Identity key file not found: ${config.identityKeyPath}")
            return
        }
        
        if (!java.io.File(config.prekeyBundlePath).exists()) {
            setError("Prekey bundle file not found: ${config.prekeyBundlePath}")
            return
        }

        // currentConfig is only replaced once every check above has passed.
        currentConfig = config
        setStateImmediate(VpnState.CONNECTING)
        clearError()
        
        // 启动 VPN 服务
        val intent = Intent(context, RvpnTunnelService::class.java).apply {
            action = "com.dorronex.client.tunnel.CONNECT"
            putExtra("tunnel_config", config.toJson())
        }
        
        try {
            // The service is started in the foreground so it can keep running. Binding uses the
            // same intent; serviceBound is set as soon as the bind is requested, so a disconnect
            // before onServiceConnected still unbinds.
            context.startForegroundService(intent)
            // 绑定到 Service
            serviceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            Log.i(TAG, "Tunnel service started")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start tunnel service", e)
            // setError leaves INVALID, then the immediate DISCONNECTED overrides it; the error
            // message stays for the UI.
            setError("Failed to start VPN: ${e.message}")
            setStateImmediate(VpnState.DISCONNECTED)
        }
    }

    /** 设置活动配置（不触发连接） */
    fun setActiveProfile(profile: VpnProfile?) {
        _activeProfile.value = profile
    }

    /** Connect using a profile */
    fun connect(profile: VpnProfile) {
        val config = profile.toTunnelConfiguration()
        // The profile becomes active and currentConfig is set before the file checks, so both
        // remain set even when a check fails.
        _activeProfile.value = profile
        currentConfig = config

        // 验证配置
        if (!java.io.File(profile.identityKeyPath).exists()) {
            setError("Identity key file not found for profile: ${profile.name}")
            return
        }

        if (!java.io.File(profile.prekeyBundlePath).exists()) {
            setError("Prekey bundle file not found for profile: ${profile.name}")
            return
        }

        // 直接传递完整配置
        connect(config)
    }

    /**
     * 断开 VPN 连接
     */
    fun disconnect() {
        Log.i(TAG, "Disconnecting VPN")
        // DISCONNECTING and DISCONNECTED are written back to back, so StateFlow collectors may
        // only see DISCONNECTED.
        setStateImmediate(VpnState.DISCONNECTING)

        val intent = Intent(context, RvpnTunnelService::class.java).apply {
            action = "com.dorronex.client.tunnel.DISCONNECT"
        }

        try {
            context.startService(intent)
            // 解绑 Service
            if (serviceBound) {
                context.unbindService(serviceConnection)
                serviceBound = false
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error during disconnect", e)
        }

        // The final state is DISCONNECTED even if starting the service or unbinding threw.
        setStateImmediate(VpnState.DISCONNECTED)
        connectionStartTime = 0
    }

    /**
     * 用户终止 VPN 后，重置 VPN 权限状态
     * 下次连接时会重新检查权限
     */
    fun resetVpnPermissionState() {
        // Collectors briefly see false before the recheck writes the real consent state.
        _isVpnPermissionGranted.value = false
        checkVpnPermission()
    }

    // ===== Service 连接 =====

    private val serviceConnection = object : android.content.ServiceConnection {
        override fun onServiceConnected(name: android.content.ComponentName?, service: android.os.IBinder?) {
            Log.i(TAG, "Tunnel service connected")
            serviceBound = true
        }

        override fun onServiceDisconnected(name: android.content.ComponentName?) {
            Log.i(TAG, "Tunnel service disconnected")
            // Called when the service process dies, not after unbindService, so disconnect()
            // clears serviceBound itself.
            serviceBound = false
            tunnelService = null
        }
    }

    // ===== 状态更新 =====

    /**
     * 从 Rust 桥接层更新状态
     *
     * @param rustState Rust 端的隧道状态
     * @param ip 分配的 IP 地址
     * @param message 最后一条错误消息（仅 Error 状态有效）
     */
    fun updateState(rustState: TunState, ip: String?, message: String?) {
        Log.d(TAG, "State update: rustState=$rustState, ip=$ip, message=$message")

        when (rustState) {
            TunState.NOT_INITIALIZED -> {
                setStateSmoothed(VpnState.DISCONNECTED)
                connectionStartTime = 0
            }
            TunState.INIT -> {
                setStateSmoothed(VpnState.DISCONNECTED)
                connectionStartTime = 0
            }
            TunState.CONNECTING -> {
                setStateSmoothed(VpnState.CONNECTING)
            }
            TunState.IP_ASSIGNED -> {
                // The IP is written before the state so collectors reacting to CONNECTED see it; a
                // null IP keeps the previous address.
                if (ip != null) {
                    _assignedIp.value = ip
                }
                setStateSmoothed(VpnState.CONNECTED)
                // The start time is set only once per connection; disconnect(), a stopped tunnel
                // and an error reset it to 0.
                if (connectionStartTime == 0L) {
                    connectionStartTime = System.currentTimeMillis()
                }
            }
            TunState.CONNECTED -> {
                setStateSmoothed(VpnState.CONNECTED)
                if (ip != null) {
                    _assignedIp.value = ip
                }
                if (connectionStartTime == 0L) {
                    connectionStartTime = System.currentTimeMillis()
                }
            }
            TunState.ERROR -> {
                // The fallback text keeps errorMessage non-null so INVALID always has something to
                // show.
                setError(message ?: "Unknown error")
                connectionStartTime = 0
            }
        }
    }

    /** 更新流量统计 */
    fun updateStats(sent: Long, received: Long) {
        _bytesSent.value = sent
        _bytesReceived.value = received
    }

    fun setAlwaysOnFailClosed(failClosed: Boolean) {
        _alwaysOnFailClosed.value = failClosed
    }

    /** 更新 MTU 配置 */
    fun updateMtu(mtu: Int) {
        // Zero or negative values are ignored, keeping the previous MTU.
        if (mtu > 0) {
            _mtu.value = mtu
        }
    }

    /** 获取连接持续时间（毫秒） */
    fun getConnectionDuration(): Long {
        // Returns 0 before the first CONNECTED or after disconnect; it uses wall-clock time, so a
        // clock change skews the result.
        return if (connectionStartTime > 0L) System.currentTimeMillis() - connectionStartTime else 0L
    }

    /**
     * 刷新隧道状态 - 从 Rust 端获取最新状态
     * 用于应用返回时同步 UI 状态
     */
    fun refreshTunnelStatus() {
        try {
            val rustState = RustVPNCore.getState()
            val ip = RustVPNCore.getIp()
            val mtu = RustVPNCore.getMtu()

            // 更新 IP 地址
            _assignedIp.value = ip

            // 更新 MTU
            if (mtu > 0) {
                _mtu.value = mtu
            }

            // 更新状态
            when (rustState) {
                TunState.CONNECTING -> {
                    setStateSmoothed(VpnState.CONNECTING)
                }
                TunState.IP_ASSIGNED, TunState.CONNECTED -> {
                    // Skipped when already CONNECTED so a refresh does not restart the hold logic
                    // or touch the start time.
                    if (_state.value != VpnState.CONNECTED) {
                        setStateSmoothed(VpnState.CONNECTED)
                        if (connectionStartTime == 0L) {
                            connectionStartTime = System.currentTimeMillis()
                        }
                    }
                }
                // This path sets INVALID without writing errorMessage, so any earlier message is
                // kept.
                TunState.ERROR -> {
                    setStateSmoothed(VpnState.INVALID)
                    connectionStartTime = 0
                }
                else -> {
                    // 错误状态已不再存在时恢复为未连接，否则保持当前状态
                    if (_state.value == VpnState.INVALID) {
                        setStateSmoothed(VpnState.DISCONNECTED)
                    }
                }
            }

            Log.d(TAG, "Refreshed tunnel status: state=${_state.value}, ip=$ip, mtu=$mtu")
        } catch (e: Exception) {
            // Failures are logged and swallowed; IP and MTU may already have been updated before
            // the throw.
            Log.e(TAG, "Failed to refresh tunnel status", e)
        }
    }

    /** 检查是否已连接 */
    fun isConnected(): Boolean = _state.value == VpnState.CONNECTED

    /** 检查是否正在连接/断开 */
    fun isTransitioning(): Boolean = 
        _state.value == VpnState.CONNECTING || _state.value == VpnState.DISCONNECTING

    // ===== 服务器身份 =====

    /**
     * Trust-on-first-use: stores the captured server pin on the active profile,
     * unless that profile already has a fingerprint.
     */
    fun capturePendingServerIdentity(pin: String?) {
        // A null or blank pin is ignored, as is the call when no profile is active.
        val trimmed = pin?.trim() ?: ""
        if (trimmed.isEmpty()) return
        val profile = _activeProfile.value ?: return
        // An existing fingerprint is never replaced here; a different server identity is handled
        // by reportIdentityMismatch instead.
        if (!profile.serverFingerprint.isNullOrBlank()) {
            Log.d(TAG, "Profile ${profile.id} already pinned, dropping capture")
            return
        }
        // The in-memory profile is updated before it is persisted, so collectors of activeProfile
        // see the pin even if the stored copy lags.
        val pinned = profile.copy(serverFingerprint = trimmed)
        _activeProfile.value = pinned
        ProfileManager.getInstance(context).updateProfile(pinned)
        Log.i(TAG, "Applied TOFU pin to profile ${profile.id} ($trimmed)")
    }

    // ===== 错误处理 =====

    /** Server identity that differs from the pinned one. */
    data class IdentityMismatch(
        val expected: String,
        val actual: String,
        val profileId: String?
    )

    /**
     * Parses an "IDENTITY_MISMATCH expected=... actual=..." error and surfaces it
     * for this session. Does not persist.
     */
    fun reportIdentityMismatch(lastError: String) {
        if (!lastError.startsWith("IDENTITY_MISMATCH ")) return
        var expected = ""
        var actual = ""
        /**
         * Tokens split on single spaces; an empty token or one starting with '=' is skipped. Only
         * the first '=' separates key from value, and a repeated key keeps its last value.
         * Example: "IDENTITY_MISMATCH expected=ab actual=cd" gives expected "ab", actual "cd".
         */
        for (part in lastError.removePrefix("IDENTITY_MISMATCH ").split(' ')) {
            val eq = part.indexOf('=')
            if (eq > 0) {
                when (part.substring(0, eq)) {
                    "expected" -> expected = part.substring(eq + 1)
                    "actual" -> actual = part.substring(eq + 1)
                }
            }
        }
        /**
         * Both values are required; a partial message leaves any earlier mismatch in place.
         */
        if (expected.isEmpty() || actual.isEmpty()) return
        _identityMismatch.value = IdentityMismatch(expected, actual, _activeProfile.value?.id)
        Log.w(TAG, "Server identity mismatch surfaced: expected=$expected actual=$actual")
    }

    /** Clear the prompt after the user acknowledges or saves it. */
    fun clearIdentityMismatch() {
        _identityMismatch.value = null
    }

    private fun setError(message: String) {
        Log.e(TAG, "VPN error: $message")
        _errorMessage.value = message
        // Errors go through the smoothing path, so an error during an active connection keeps
        // CONNECTED on screen for displayHoldMs before INVALID shows.
        setStateSmoothed(VpnState.INVALID)
    }

    private fun clearError() {
        _errorMessage.value = null
    }

    /** 清除错误状态 */
    fun clearErrorState() {
        clearError()
        setStateImmediate(VpnState.DISCONNECTED)
    }
}
