/*
 * Value pair of a domain list and an IP list forming one routing rule; ProfileCollection.toJson
 * writes it as an object with domains and ips arrays. Equality, hashing and toString use both
 * lists.
 */
package app.profile;

import java.util.List;

public final class ServerRoutingRule
{
  /**
   * Typed Object though the constructor takes List; equals and hashCode call methods on both
   * fields, so neither may be null.
   */
  public final Object domains;
  public final Object ips;
  
  public ServerRoutingRule(List domains, List ips)
  {
    this.domains = domains;
    this.ips = ips;
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ServerRoutingRule)) {
      return false;
    }
    ServerRoutingRule other = (ServerRoutingRule)obj;
    if (!domains.equals(other.domains)) {
      return false;
    }
    return ips.equals(other.ips);
  }
  
  @Override
  public final int hashCode()
  {
    return ips.hashCode() + domains.hashCode() * 31;
  }
  
  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("ServerRoutingRule(domains=");
    builder.append(domains);
    builder.append(", ips=");
    builder.append(ips);
    builder.append(')');
    return builder.toString();
  }
}
