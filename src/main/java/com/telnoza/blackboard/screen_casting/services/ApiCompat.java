/*
 * Gathers one-line static helpers that each call a single platform or library method. Callers
 * reach notification styling, HTML parsing, quick-settings tile state, NIO channel setup and
 * annotation lookup through this one class. It is abstract and has only static members, so it is
 * used without an instance.
 */
package com.telnoza.blackboard.screen_casting.services;

import android.app.Notification;
import android.service.quicksettings.Tile;
import android.text.Html;
import android.text.Spanned;

import com.typesafe.config.Optional;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.SocketAddress;
import java.net.SocketOption;
import java.net.StandardProtocolFamily;
import java.nio.channels.DatagramChannel;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

// Static wrappers around newer platform and NIO calls.
public abstract class ApiCompat {
    public static Notification.DecoratedMediaCustomViewStyle createMediaStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static Spanned fromHtml(String html) {
        // Flag 0 is Html.FROM_HTML_MODE_LEGACY.
        return Html.fromHtml(html, 0);
    }

    public static StandardProtocolFamily unixProtocolFamily() {
        // Enum.valueOf throws IllegalArgumentException when the runtime's StandardProtocolFamily
        // has no UNIX constant.
        return StandardProtocolFamily.valueOf("UNIX");
    }

    public static void setTileInactive(Tile tile) {
        tile.setState(Tile.STATE_INACTIVE);
    }

    /**
     * The option is a raw SocketOption, so the Boolean value is not type-checked against it at
     * compile time.
     */
    public static void setDatagramOption(DatagramChannel channel, SocketOption option, Boolean value) throws IOException {
        channel.setOption(option, value);
    }

    /**
     * A backlog of zero or less makes the channel use an implementation-specific default queue
     * length.
     */
    public static void bindServerChannel(ServerSocketChannel channel, SocketAddress address, int backlog) throws IOException {
        channel.bind(address, backlog);
    }

    /**
     * Closes only the read side, and the channel stays open for writing.
     */
    public static void shutdownChannelInput(SocketChannel channel) throws IOException {
        channel.shutdownInput();
    }

    public static void enableChannelOption(SocketChannel channel, SocketOption option) throws IOException {
        channel.setOption(option, Boolean.TRUE);
    }

    /**
     * Returns an empty array, never null, when the field has no such annotation. It also finds
     * annotations that are repeated through a container.
     */
    public static Annotation[] getFieldOptionalAnnotations(Field field) {
        return field.getAnnotationsByType(Optional.class);
    }

    public static Annotation[] getMethodOptionalAnnotations(Method method) {
        return method.getAnnotationsByType(Optional.class);
    }

    public static void setTileActive(Tile tile) {
        tile.setState(Tile.STATE_ACTIVE);
    }

    /**
     * Closes only the write side, and the channel stays open for reading.
     */
    public static void shutdownChannelOutput(SocketChannel channel) throws IOException {
        channel.shutdownOutput();
    }
}
