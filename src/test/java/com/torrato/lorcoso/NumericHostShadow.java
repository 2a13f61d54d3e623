package com.torrato.lorcoso;

import java.net.InetAddress;
import java.net.UnknownHostException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow takes any host name it can resolve ("localhost") for a numeric address, which sends the OSS
 * SDK down its IP-address branch (an empty Host header) against the backend stand-in; as on a device, only an IPv4 or
 * IPv6 literal is numeric here. Named in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class NumericHostShadow {

  @Implementation
  protected static InetAddress parseNumericAddressNoThrow(String address) {
    if (address == null || !address.matches("[0-9.]+|[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*")) {
      return null;
    }
    try {
      return InetAddress.getByName(address);
    } catch (UnknownHostException e) {
      return null;
    }
  }
}
