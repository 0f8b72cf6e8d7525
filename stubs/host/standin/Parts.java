/*
 * Part of the stand-in server (see StandInServer): the parts whose handlers it registers, one per
 * server area.
 */
package standin;

final class Parts {
    static final StandInServer.Part[] ALL = {
            new standin.parts.AccountCentre(),
    };

    private Parts() {
    }
}
