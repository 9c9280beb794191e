/*
 * Keeps the locally stored MemberInformation rows in the member information DAO. The class and
 * each of its methods are marked deprecated in favour of UserDetailsRepository. add replaces the
 * stored set rather than appending to it, clear empties the table, and getMemberInformation
 * returns every row. The Deprecated annotations name the replacement calls made through
 * SmartHubToothpick's injector.
 */
package coop.nisc.android.core.database.repository

import android.os.Bundle
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.pojo.userprofile.MemberInformation
import javax.inject.Inject

@Mockable
@Deprecated(
    message = "This uses the old repository standard, please use UserDetailsRepository instead.",
    replaceWith = ReplaceWith(
        expression = "UserDetailsRepository",
        imports = ["coop.nisc.android.core.repository.user.UserDetailsRepository"]
    )
)
class MemberInformationRepository @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) : AbstractRepository<MemberInformation>() {
    @Deprecated(
        message = "This should no longer be used, the UserDetailsRepository is " +
                "in charge of storing member information.",
        replaceWith = ReplaceWith(
            expression = "SmartHubToothpick" +
                    ".getInjector().getInstance(UserDetailsRepository::class.java).refresh()",
            imports = [
                "coop.nisc.android.core.repository.user.UserDetailsRepository",
                "coop.nisc.android.core.dependencyinjection.SmartHubToothpick"
            ]
        )
    )
    /**
     * Clears the table before inserting, so after a call only the given items remain. An empty
     * iterable leaves the table empty, while a null one leaves it unchanged because clear is never
     * reached.
     */
    override fun add(items: Iterable<MemberInformation>?, extras: Bundle?) {
        items?.let { list ->
            clear()
            list.forEach {
                // The database and DAO are fetched from the provider again for every item, and the
                // inserts run one at a time after the clear.
                databaseProvider.get().memberInformationDAO().insertMemberInformation(it)
            }
        }
    }

    @Deprecated(
        message = "Please use the corresponding method in UserDetailsRepository instead.",
        replaceWith = ReplaceWith(
            expression = "SmartHubToothpick" +
                    ".getInjector().getInstance(UserDetailsRepository::class.java).clear()",
            imports = [
                "coop.nisc.android.core.repository.user.UserDetailsRepository",
                "coop.nisc.android.core.dependencyinjection.SmartHubToothpick"
            ]
        )
    )
    override fun clear() {
        databaseProvider.get().memberInformationDAO().clear()
    }

    @Deprecated(
        message = "Please use a method in the UserDetailsRepository instead. Note: you may " +
                "have to add one.",
        replaceWith = ReplaceWith(
            expression = "SmartHubToothpick" +
                    ".getInjector().getInstance(UserDetailsRepository::class.java)" +
                    ".getMemberInformation()",
            imports = [
                "coop.nisc.android.core.repository.user.UserDetailsRepository",
                "coop.nisc.android.core.dependencyinjection.SmartHubToothpick"
            ]
        )
    )
    /**
     * Returns all stored rows with no filtering, so a caller that expects a single member must
     * pick it from the list.
     */
    fun getMemberInformation(): List<MemberInformation> =
        databaseProvider.get().memberInformationDAO().getAllMemberInformation()
}
