/*
 * Hosts a tree editor that either creates a new document or edits a Document passed in the "data"
 * intent extra, and stores it through LitePal. Once storage permission is granted, initTreeView
 * either rebuilds the tree from stored DocumentItem rows or starts a single root node. From then
 * on, toolbar images and node long-press menus open insert, rename and delete dialogs. Each edit
 * is pushed as a DocumentOp onto operations, with opIndex pointing at the last applied one, so
 * back and redoOperation can walk that list in either direction. The drawable levels of the undo
 * and redo images are shared state: back, redoOperation and confirmExit read them as gates.
 */
package com.prilaria.word.activity

import android.Manifest
import android.app.Activity
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.prilaria.word.Ids
import com.prilaria.word.R
import com.prilaria.word.ads.AdBaseActivity
import com.prilaria.word.catalog.DensityUtils
import com.prilaria.word.entity.Document
import com.prilaria.word.entity.DocumentItem
import com.prilaria.word.entity.DocumentOp
import com.prilaria.word.view.document.NodeLongClickListener
import com.prilaria.word.view.document.NodeView
import com.prilaria.word.view.document.TreeLayoutManager
import com.prilaria.word.view.document.TreeView
import com.prilaria.word.view.document.model.DocumentModels
import com.prilaria.word.view.document.model.TreeModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class DocumentAddActivity : AdBaseActivity() {

    /**
     * True when no Document arrived in the intent. It makes saveDocument skip deleting old rows,
     * and makes confirmExit always ask before leaving.
     */
    private var isNewDocument = false
    /**
     * Created lazily by getCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var treeModel: TreeModel<String>? = null

    private var siblingDialog: QMUIDialog? = null
    private var childDialog: QMUIDialog? = null
    private var titleDialog: QMUIDialog? = null
    /**
     * A flag of 0 marks a sample document that cannot be edited. initTreeView sets the flag to 1
     * for new documents.
     */
    private var document: Document = Document()
    /**
     * operations is the edit history. undoneOperations holds the entries undone since the last new
     * edit. opIndex is -1 when nothing is left to undo.
     */
    private val operations: MutableList<DocumentOp> = mutableListOf()
    private val undoneOperations: MutableList<DocumentOp> = mutableListOf()
    private var opIndex = -1

    private object CancelExitListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Records a fresh edit: it drops the redo tail, appends the op, points opIndex at it, enables
     * undo and disables redo.
     */
    private fun pushOperation(op: DocumentOp) {
        // Any new edit invalidates undone entries. For example, with ops [A, B] and B undone,
        // pushing C leaves [A, C] and nothing to redo.
        operations.removeAll(undoneOperations)
        undoneOperations.clear()
        operations.add(op)
        opIndex = operations.size - 1
        (getCachedView(Ids.iv_document_add_back) as ImageView).setImageLevel(0)
        (getCachedView(Ids.iv_document_add_reback) as ImageView).setImageLevel(1)
    }

    // op.type: 0 = node inserted, 1 = node renamed, 2 = node deleted; image level 1 marks a disabled button
    private fun back() {
        // A level of 1 means nothing is left to undo, so opIndex may be -1 and must not be
        // indexed.
        val backView = getCachedView(Ids.iv_document_add_back) as ImageView
        if (backView.drawable.level == 1) {
            return
        }
        // opIndex is the newest applied op. Undoing it moves opIndex down one, and retreatOpIndex
        // re-enables redo.
        val op = operations[opIndex]
        when (op.type) {
            0 -> {
                (getCachedView(Ids.tree_view) as TreeView).removeNode(op.node)
                undoneOperations.add(op)
                retreatOpIndex()
            }

            1 -> {
                // Renames swap values. After a rename from "A" to "B", the op holds "A". Undo
                // reads "B", restores "A" and stores a new op holding "B", so redo can swap back.
                val previousName = op.node.value
                val node = (getCachedView(Ids.tree_view) as TreeView).updateNode(op.node, op.updateValue)
                val newOp = DocumentOp(node, previousName, 0, 1)
                // The op is replaced in place, so the slot redo advances to already carries the
                // value it should apply.
                operations[opIndex] = newOp
                undoneOperations.add(newOp)
                retreatOpIndex()
            }

            2 -> {
                (getCachedView(Ids.tree_view) as TreeView).restoreNode(op.node)
                undoneOperations.add(op)
                retreatOpIndex()
            }
        }
        // After undoing the first recorded op, opIndex reaches -1 and the undo image is marked
        // disabled.
        if (opIndex < 0) {
            (getCachedView(Ids.iv_document_add_back) as ImageView).setImageLevel(1)
        }
    }

    private object CancelChildListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private object CancelTitleListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private fun showInsertSiblingDialog() {
        if (rejectIfSampleDocument()) {
            return
        }
        // The root node has no parent and therefore cannot get a sibling, so only a toast is
        // shown.
        if ((getCachedView(Ids.tree_view) as TreeView).getCurrentFocusNode().getParent() == null) {
            Toast.makeText(this, "该主题不支持此操作！", Toast.LENGTH_SHORT).show()
        } else {
            // The dialog is built once and reused. The confirm listener captures this builder to
            // read its EditText.
            if (siblingDialog == null) {
                val builder = QMUIDialog.EditTextDialogBuilder(this)
                builder
                    .setTitle("插入同级")
                    .setPlaceholder("在此输入内容...")
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction("取消", CancelSiblingListener)
                    .addAction("确定", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            val stringText = builder.getEditText().getText().toString()
                            if (!TextUtils.isEmpty(stringText)) {
                                // The field is cleared because the same dialog instance opens
                                // again for the next insert.
                                builder.getEditText().setText("")
                                pushOperation(
                                    DocumentOp(
                                        (getCachedView(Ids.tree_view) as TreeView).addSibling(stringText),
                                        1,
                                        0,
                                    )
                                )
                                dialog.dismiss()
                            } else {
                                Toast.makeText(this@DocumentAddActivity, "请输入内容！", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    })
                // The arguments differ from the child insert only in 1 versus 2. redoOperation
                // accepts either value of insertKind when restoring an insertion.
                siblingDialog = builder.create()
            }

            siblingDialog?.show()
        }
    }

    private fun showInsertChildDialog() {
        if (rejectIfSampleDocument()) {
            return
        }
        // Built once like the sibling dialog. Its confirm action adds the text as a child of the
        // focused node.
        if (childDialog == null) {
            val builder = QMUIDialog.EditTextDialogBuilder(this)
            builder.setTitle("插入子级").setPlaceholder("在此输入内容...").setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", CancelChildListener)
                .addAction("确定", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        val stringText = builder.getEditText().getText().toString()
                        if (!TextUtils.isEmpty(stringText)) {
                            builder.getEditText().setText("")
                            pushOperation(
                                DocumentOp(
                                    (getCachedView(Ids.tree_view) as TreeView).addChild(stringText),
                                    2,
                                    0,
                                )
                            )
                            dialog.dismiss()
                        } else {
                            Toast.makeText(this@DocumentAddActivity, "请输入内容！", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                })
            childDialog = builder.create()
        }

        childDialog?.show()
    }

    private object CancelSiblingListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Recursively saves the subtree under one model node. Each child row points to its parent row
     * through documentItemId, and the recursion is depth-first.
     */
    private fun saveChildItems(documentItem: DocumentItem, documentModels: DocumentModels<String>) {
        for (v in documentModels.children) {
            val d = DocumentItem()
                .apply {
                    secondaryTheme = v.value
                    // documentItem must already be saved here; otherwise its id is not yet
                    // assigned and the child would not link to it.
                    documentItemId = documentItem.id
                }
            // The child is saved before its own children are visited, so they can reference its
            // id.
            d.save()
            saveChildItems(d, v)
        }
    }

    /**
     * Writes the whole current tree. Old rows are removed first, then the root value becomes
     * mainTheme and every first-level node becomes a DocumentItem added to document.documentItems.
     */
    private fun saveDocument(title: String) {
        treeModel = (getCachedView(Ids.tree_view) as TreeView).treeModel
        val root = treeModel!!.root()
        // Only an existing document has stored rows. The item rows go first, including nested ones
        // through deleteDocumentItems, and the Document row is deleted afterwards.
        if (!isNewDocument) {
            if (document.documentItems.size > 0) {
                deleteDocumentItems(document.documentItems)
                document.documentItems.clear()
            }
            LitePal.delete(Document::class.java, document.id)
        }
        val d = Calendar.getInstance().time
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // applyPattern replaces the initial pattern. The stored time is a month without padding, a
        // two-digit day and a 24-hour clock time.
        sdf.applyPattern("M月dd日 HH:mm")
        document.title = title
        document.time = sdf.format(d)
        document.mainTheme = root.value
        // First-level items get no documentItemId. They are tied to the document only through
        // documentItems when document.save() runs.
        for (v in root.children) {
            val documentItem = DocumentItem()
            documentItem.secondaryTheme = v.value
            documentItem.save()
            saveChildItems(documentItem, v)
            document.documentItems.add(documentItem)
        }
        document.save()
        // Reports success to the caller, which happens before finish is called in handleSave.
        setResult(Activity.RESULT_OK)
    }

    /**
     * The tree is only set up once both storage permissions are granted. If any is refused, the
     * screen stays without a tree and shows a long toast.
     */
    private fun requestStoragePermission() {
        XXPermissions.with(this)
            .permission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: List<String>,
                    allGranted: Boolean,
                ) {
                    if (allGranted) {
                        initTreeView()
                    } else {
                        Toast.makeText(
                            this@DocumentAddActivity,
                            "未授予相应权限，功能无法使用！", Toast.LENGTH_LONG
                        ).show()
                    }
                }
            })

    }

    private fun initTreeView() {
        // Converts 40dp to pixels for both spacing values of TreeLayoutManager.
        val size = DensityUtils.dpToPx(applicationContext, 40f)
        (getCachedView(Ids.tree_view) as TreeView).setTreeLayoutManager(
            TreeLayoutManager(
                size,
                size
            )
        )
        (getCachedView(Ids.tree_view) as TreeView).setTreeViewItemLongClick(object : NodeLongClickListener {
            override fun onLongClick(v: View) {
                val node = v as NodeView
                val n = node.treeNode
                showNodeMenu(n)
            }
        })
        // A non-Document extra, or no extra at all, is treated as a new document.
        val data = intent.getSerializableExtra("data")
        if (data != null && data is Document) {
            isNewDocument = false
            document = data
            loadTreeFromDocument()
        } else {
            isNewDocument = true
            // Marks the new document as editable, since a flag of 0 would lock it as a sample.
            document.flag = 1
            val node: DocumentModels<String> = DocumentModels("主题内容")
            treeModel = TreeModel<String>(node)
            (getCachedView(Ids.tree_view) as TreeView).treeModel = treeModel
        }
        (getCachedView(Ids.tree_view) as TreeView).refresh()
    }

    private fun rejectIfSampleDocument(): Boolean {
        // Shared guard for insert and save. Rename and delete from the node menu do not call it.
        if (document.flag == 0) {
            Toast.makeText(this, "这是示例文档，不支持修改！", Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    private fun showNodeMenu(treeNode: DocumentModels<String>) {
        // The menu is built on each long press, so its title shows the node's current value.
        val builder = QMUIDialog.MenuDialogBuilder(this).setTitle(treeNode.value)
        builder.addItems(
            arrayOf(
                "编辑",
                "删除"
            )
        ) { dialog, which ->
            when (which) {
                0 -> {
                    showRenameDialog(treeNode)
                }

                1 -> {
                    (getCachedView(Ids.tree_view) as TreeView).removeNode(treeNode)
                    // The node is removed first, then recorded with type 2, so undo brings it
                    // back through restoreNode.
                    pushOperation(DocumentOp(treeNode, 0, 2))
                }
            }
            // Dismissed for both choices. Edit then continues in its own rename dialog.
            dialog.dismiss()
        }
        builder.create().show()
    }

    private fun loadTreeFromDocument() {
        // A fresh model replaces whatever the view held, and stored items are then attached
        // beneath its root.
        val node: DocumentModels<String> = DocumentModels(document.mainTheme)
        treeModel = TreeModel<String>(node)
        (getCachedView(Ids.tree_view) as TreeView).treeModel = treeModel
        buildTreeNodes(node, document.documentItems)
    }

    private fun redoOperation() {
        val redoView = getCachedView(Ids.iv_document_add_reback) as ImageView
        if (redoView.drawable.level == 1) {
            return
        }
        // Redo reapplies the op just above opIndex and enables undo.
        advanceOpIndex()
        val op = operations[opIndex]
        // Removed from undoneOperations so that pushOperation does not drop it as a redo-tail
        // entry later.
        undoneOperations.remove(op)
        when (op.type) {
            2 -> {
                (getCachedView(Ids.tree_view) as TreeView).removeNode(op.node)
            }

            1 -> {
                // Same swap as in undo: the current name is kept and the stored value is applied.
                // The slot is then replaced so the next undo swaps it back again.
                val previousName = op.node.value
                val newNode =
                    (getCachedView(Ids.tree_view) as TreeView).updateNode(op.node, op.updateValue)
                val newOp = DocumentOp(newNode, previousName, 0, 1)
                operations[opIndex] = newOp
            }

            0 -> {
                // Redoing an insertion brings the node back through restoreNode, the same call
                // undo uses for deletions.
                if (op.insertKind == 2 || op.insertKind == 1) {
                    (getCachedView(Ids.tree_view) as TreeView).restoreNode(op.node)
                }
            }
        }
        // Once opIndex reaches the last entry, there is nothing further to redo.
        if (opIndex >= operations.size - 1) {
            (getCachedView(Ids.iv_document_add_reback) as ImageView).setImageLevel(1)
        }
    }

    private fun handleSave() {
        if (rejectIfSampleDocument()) {
            return
        }
        // A document with a title, usually one being edited, is saved and closed straight away.
        // Otherwise a title is requested first.
        if (!TextUtils.isEmpty(document.title)) {
            saveDocument(document.title)
            finish()
        } else {
            if (titleDialog == null) {
                val builder = QMUIDialog.EditTextDialogBuilder(this)
                builder
                    .setTitle("提示")
                    .setPlaceholder("在此输入标题...")
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction("取消", CancelTitleListener)
                    .addAction("确定", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            val title = builder.getEditText().getText().toString()
                            if (!TextUtils.isEmpty(title)) {
                                builder.getEditText().setText("")
                                saveDocument(title)
                                dialog.dismiss()
                                // After a first save with a new title, MyMindActivity is opened
                                // before this screen closes.
                                startActivity<MyMindActivity>()
                                finish()
                            } else {
                                Toast.makeText(this@DocumentAddActivity, "请输入标题！", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    })
                // Kept for reuse. The confirm action clears the field before saving.
                titleDialog = builder.create()
            }

            titleDialog?.show()
        }
    }

    private fun buildTreeNodes(
        parent: DocumentModels<String>,
        items: ArrayList<DocumentItem>
    ) {
        for (item in items) {
            val itemValue = item.secondaryTheme
            val node: DocumentModels<String> = DocumentModels(itemValue)
            // The parent is set before restoreNode, which is given a node that already knows where
            // it belongs.
            node.parent = parent
            (getCachedView(Ids.tree_view) as TreeView).restoreNode(node)
            // Child rows are looked up by this item's id as a string, and the recursion rebuilds
            // the tree depth-first.
            val childDocumentItems = item.getDocumentItems(item.id.toString())
            buildTreeNodes(node, childDocumentItems)
        }
    }

    private fun deleteDocumentItems(documentItems: ArrayList<DocumentItem>) {
        // The loop variable shadows the document field here, and it names a DocumentItem.
        for (document in documentItems) {
            val childItems = document.getDocumentItems(document.id.toString())
            deleteDocumentItems(childItems)
            // Children are deleted before their parent, so the lookup by id above still finds
            // them.
            LitePal.delete(DocumentItem::class.java, document.id)
        }
    }

    private fun advanceOpIndex() {
        // Called only from redoOperation, before the op is read.
        opIndex++;
        (getCachedView(Ids.iv_document_add_back) as ImageView).setImageLevel(0)
    }

    private fun retreatOpIndex() {
        // Called after each undo, because an undone op can always be redone.
        opIndex--;
        (getCachedView(Ids.iv_document_add_reback) as ImageView).setImageLevel(0)
    }

    private fun showRenameDialog(treeNode: DocumentModels<String>) {
        val oldValue = treeNode.value
        // Built anew on each call, since the default text must be this node's current value.
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder
            .setTitle("提示")
            .setPlaceholder("在此输入内容...")
            .setDefaultText(oldValue)
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction("取消", CancelRenameListener)
            .addAction("确定",
                object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        val newValue = builder.getEditText().getText().toString()
                        if (!TextUtils.isEmpty(newValue)) {
                            builder.getEditText().setText("")
                            val node =
                                (getCachedView(Ids.tree_view) as TreeView).updateNode(treeNode, newValue)
                            // oldValue is stored so that undo can restore it, following the swap
                            // described in back.
                            pushOperation(DocumentOp(node, oldValue, 0, 1))
                            dialog.dismiss()
                        } else {
                            Toast.makeText(
                                this@DocumentAddActivity,
                                "请输入内容！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                })
        builder.create().show()
    }

    protected override fun getLayoutId(): Int {
        return R.layout.activity_document_add
    }

    /**
     * Looks up a view once and keeps it. A null result is stored but looked up again on the next
     * call, because null is treated as a miss.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![viewId]
        // A missing key and a stored null both lead to findViewById.
        if (v == null) {
            v = findViewById(viewId)
            viewCache!![viewId] = v
        }
        return v
    }

    /**
     * Wires the top bar back and save buttons, and starts with both undo and redo marked disabled.
     * Tree setup then waits on the permission request.
     */
    protected override fun init() {
        (getCachedView(Ids.topbar)as QMUITopBarLayout).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                confirmExit()
            }
        })
        (getCachedView(Ids.topbar)as QMUITopBarLayout).addRightImageButton(R.mipmap.down_icon, R.id.topbar_right_btn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    handleSave()
                }
            })
        (getCachedView(Ids.iv_document_add_back) as ImageView).setImageLevel(1)
        (getCachedView(Ids.iv_document_add_reback) as ImageView).setImageLevel(1)
        // Until permission is granted, the tree view has no layout manager and no model.
        requestStoragePermission()
        showAdsIfDue((getCachedView(Ids.ad_container) as FrameLayout), (getCachedView(Ids.banner_container) as FrameLayout))
    }

    /**
     * Routes a click to undo, redo, insert sibling or insert child by comparing it with the cached
     * views. Any other view is ignored.
     */
    fun opTreeView(v: View) {
        if (v == getCachedView(Ids.iv_document_add_back)) {
            back()
        } else if (v == getCachedView(Ids.iv_document_add_reback)) {
            redoOperation()
        } else if (v == getCachedView(Ids.iv_document_add_sibling)) {
            showInsertSiblingDialog()
        } else if (v == getCachedView(Ids.iv_document_add_child)) {
            showInsertChildDialog()
        }
    }

    private object CancelRenameListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    protected override fun confirmExit() {
        // Sample documents cannot have been changed, so they close without asking.
        if (document.flag == 0) {
            finish()
        } else {
            var exitable = false
            // An existing document can close silently only when both undo and redo are disabled,
            // meaning the history has no entries left in either direction.
            if (!isNewDocument) {
                val backView = (getCachedView(Ids.iv_document_add_back) as ImageView)
                if (backView.drawable.level == 1) {
                    val redoView = (getCachedView(Ids.iv_document_add_reback) as ImageView)
                    if (redoView.drawable.level == 1) {
                        exitable = true
                    }
                }
            }
            if (exitable) {
                finish()
            } else {
                QMUIDialog.MessageDialogBuilder(this).setTitle("提示")
                    .setMessage("文档还未保存确认退出吗?")
                    .addAction("取消", CancelExitListener)
                    .addAction("确认", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            dialog.dismiss()
                            finish()
                        }
                    })
                    .create().show()
            }
        }
    }
}
