package io.ktor.server.cio;

import io.ktor.server.request.ApplicationRequest;
import io.ktor.server.routing.RoutingApplicationRequest;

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
            //Access the private field $$delegate_0 from the RoutingApplicationRequest class
            Field delegate = RoutingApplicationRequest.class.getDeclaredField("$$delegate_0");
            delegate.setAccessible(true);

            // This cast and the one below throw if the request is not CIO-backed; the catch turns
            // that into null.
            CIOApplicationRequest delegateValue = (CIOApplicationRequest)delegate.get(request);


            //Access the private field remoteAddress from the CIOApplicationRequest class
            Field remoteAddress = CIOApplicationRequest.class.getDeclaredField("remoteAddress");
            remoteAddress.setAccessible(true);

            InetSocketAddress remoteAddressValue = (InetSocketAddress)remoteAddress.get(delegateValue);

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
