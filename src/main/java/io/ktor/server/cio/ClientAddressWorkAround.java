package io.ktor.server.cio;

import io.ktor.server.request.ApplicationRequest;
import io.ktor.server.routing.RoutingPipelineRequest;
import io.ktor.server.routing.RoutingRequest;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

/**
 * Reads the client address from private fields of the routing and CIO request classes through
 * reflection, so a renamed field or another engine yields null instead of an error.
 */
public class ClientAddressWorkAround {

    /**
     * Gets the InetSocketAddress from an ApplicationRequest.
     * @param request The request to get the address from
     * @return  The InetSocketAddress of the client if possible, null if not.
     */
    public static InetSocketAddress getInetSocketAddress(ApplicationRequest request)
    {
        try {
            //Access the private field request from the RoutingRequest class
            Field delegate = RoutingRequest.class.getDeclaredField("request");
            delegate.setAccessible(true);

            // This cast and the one below throw if the request is not CIO-backed; the catch turns
            // that into null.
            CIOApplicationRequest delegateValue = (CIOApplicationRequest)((RoutingPipelineRequest)delegate.get(request)).getEngineRequest();


            //Access the private field remoteNetworkAddress from the CIOConnectionPoint class
            Field remoteAddress = CIOConnectionPoint.class.getDeclaredField("remoteNetworkAddress");
            remoteAddress.setAccessible(true);

            InetSocketAddress remoteAddressValue = (InetSocketAddress)remoteAddress.get(delegateValue.getLocal());

            return remoteAddressValue;
        }
        catch (Throwable t)
        {
            //If the address is unable to be retrieved,
            //return null.
            return null;
        }

    }
}
