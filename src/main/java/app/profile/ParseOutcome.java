/*
 * Value record pairing a parsed ProfileCollection with a count of dropped entries and a
 * preservedRaw flag, with equality, hashing and toString over all three fields.
 */
package app.profile;

public final class ParseOutcome
{
  public final ProfileCollection collection;
  public final int droppedEntries;
  public final boolean preservedRaw;
  
  public ParseOutcome(ProfileCollection collection, int droppedEntries, boolean preservedRaw)
  {
    this.collection = collection;
    this.droppedEntries = droppedEntries;
    this.preservedRaw = preservedRaw;
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ParseOutcome)) {
      return false;
    }
    // The collection is compared by its own equals, so outcomes with structurally equal
    // collections match.
    ParseOutcome other = (ParseOutcome)obj;
    if (!L1.j_2.a(collection, other.collection)) {
      return false;
    }
    if (droppedEntries != other.droppedEntries) {
      return false;
    }
    return preservedRaw == other.preservedRaw;
  }
  
  @Override
  public final int hashCode()
  {
    // collection must be non-null here; collection's hash times 31, droppedEntries and 31 go to
    // util.HashCodes.combine, and the flag's hash is added to the result.
    return Boolean.hashCode(preservedRaw) + util.HashCodes.combine(droppedEntries, collection.hashCode() * 31, 31);
  }
  
  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("ParseOutcome(collection=");
    builder.append(collection);
    builder.append(", droppedEntries=");
    builder.append(droppedEntries);
    builder.append(", preservedRaw=");
    builder.append(preservedRaw);
    builder.append(')');
    return builder.toString();
  }
}
