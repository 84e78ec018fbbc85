package com.renrelor.resource;

/**
 * A remote resource, named by its uri. Two resources with the same uri are equal, so they share
 * one download and one cache entry.
 */
public class Resource {

    private final String uri;

    public Resource(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Whether other names the same resource as this one.
     */
    public boolean isSameAs(Resource other) {
        return equals(other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Resource))
            return false;
        Resource other = (Resource) o;
        return uri == null ? other.uri == null : uri.equals(other.uri);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
