/*
 * Wires two buttons to CircleSearchController calls and prints each emitted result to standard
 * output. Subscriptions from the search and history calls are collected in one
 * CompositeSubscription, which is released when the activity is destroyed.
 */
package com.main.world.circle.activity

import android.os.Bundle
import com.main.common.component.base.BaseActivity
import com.main.world.circle.d.CircleSearchController
import com.oblefen.androidclient.R
import org.jetbrains.anko.onClick
import rx.subscriptions.CompositeSubscription

class TestIntefaceActivity  : BaseActivity() {

    companion object

    val btnSearch by lazy { findViewById(R.id.btnSearchHistory) as Button }
    val btnSearchHistory by lazy { findViewById(R.id.btnSearchjobHistory) as Button }

    /**
     * Holds the subscriptions created by button clicks. Once it is unsubscribed, an RxJava
     * CompositeSubscription immediately unsubscribes any subscription added to it later.
     */
    var _subscriptions : CompositeSubscription = CompositeSubscription();

    lateinit var  resumeController: CircleSearchController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_inteface_activity_of_layout)
        resumeController = CircleSearchController(this);
        btnSearch.onClick {
            _subscriptions.add(resumeController.search("115")
                    .subscribe{
                        // Printing is skipped once onDestroy has unsubscribed the composite.
                        ce -> if (!_subscriptions.isUnsubscribed()) println(ce.toString())
                    })

            resumeController.searchWithFilter("1", "1", "fff", 0 ,0).subscribe { }
        }

        btnSearchHistory.onClick {
            _subscriptions.add(resumeController.loadSearchHistory().subscribe{
                cc -> System.out.println(cc.toString())
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops delivery to the print callbacks collected in the composite.
        _subscriptions.unsubscribe();
    }
}
