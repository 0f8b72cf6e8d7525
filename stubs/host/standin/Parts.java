/*
 * Part of the stand-in server (see StandInServer): the parts whose handlers it registers, one per
 * server area.
 */
package standin;

final class Parts {
    static final StandInServer.Part[] ALL = {
            new standin.parts.Passport(),
            new standin.parts.Media(),
            new standin.parts.Life(),
            new standin.parts.Jobs(),
            new standin.parts.DiskFiles(),
            new standin.parts.AccountCentre(),
            new standin.parts.Circles(),
            new standin.parts.Messages(),
            new standin.parts.Contacts(),
    };

    private Parts() {
    }
}
