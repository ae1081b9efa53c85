/*
 * Stand-in for the TUN device that VpnService.Builder.establish() creates on Android; Robolectric
 * has no working establish(). This shadow returns a ParcelFileDescriptor over one end of a local
 * (Unix domain) socket pair: what the app writes to it comes out at [peer], and what is written to
 * [peer] the app reads, as packets from a TUN (a stream, so a test writes one packet at a time).
 * Its descriptor is read out of the JDK's socket channel (the surefire argLine opens
 * java.base/sun.nio.ch for that). The builder's String overloads parse the address with
 * InetAddress.parseNumericAddress, which only Android's libcore has; here they parse it with
 * InetAddress.getByName (numeric, so no lookup) and hand it to the InetAddress overloads.
 * The routes of the device established last (added and excluded) are kept in [routes].
 */
package com.dorronex.client.shadows

import android.net.RouteInfo
import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.FileDescriptor
import java.net.InetAddress
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

@Implements(VpnService.Builder::class)
class ShadowVpnServiceBuilder {
    @RealObject
    private lateinit var builder: VpnService.Builder

    @Implementation
    protected fun addAddress(address: String, prefixLength: Int): VpnService.Builder =
        builder.addAddress(InetAddress.getByName(address), prefixLength)

    @Implementation
    protected fun addRoute(address: String, prefixLength: Int): VpnService.Builder =
        builder.addRoute(InetAddress.getByName(address), prefixLength)

    @Implementation
    protected fun addDnsServer(address: String): VpnService.Builder = builder.addDnsServer(InetAddress.getByName(address))

    @Implementation
    protected fun establish(): ParcelFileDescriptor {
        val path = Files.createTempDirectory("tun").resolve("s")
        val address = UnixDomainSocketAddress.of(path)
        val server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(address)
        val outside = SocketChannel.open(address)
        val device = server.accept()
        server.close()
        Files.delete(path)
        Files.delete(path.parent)
        peer = outside
        routes = builder.routes().toList()
        return TunDescriptor(device, outside)
    }

    /**
     * The app's end of the socket pair; closing it also closes the outside end. The channels own
     * the descriptors, so the descriptor's own close (Robolectric's, which fails here) is not used.
     */
    private class TunDescriptor(private val device: SocketChannel, private val outside: SocketChannel) :
        ParcelFileDescriptor(ReflectionHelpers.getField<FileDescriptor>(device, "fd")) {
        override fun getFileDescriptor(): FileDescriptor = ReflectionHelpers.getField(device, "fd")

        override fun getFd(): Int = ReflectionHelpers.getField(device, "fdVal")

        override fun close() {
            // The outside end goes first, so a read blocked on the device ends with end-of-file
            outside.close()
            device.close()
        }
    }

    companion object {
        /** The outside end of the device the app established last (the network side of the TUN). */
        var peer: SocketChannel? = null
            private set

        /** The routes of the device the app established last; an excluded route has type RTN_THROW. */
        var routes: List<RouteInfo> = emptyList()
            private set
    }
}
