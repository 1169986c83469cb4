#!/usr/bin/env python3
"""Does the Android build steps that Maven has no plugin for, as the Android Gradle build would:

1. copies the first commit's sources that are in the build (all of src/main/java but the files
   listed in not-yet-built.txt) to target/build-src;
2. unpacks the AAR libraries: their classes into target/classes (test AARs into
   target/test-classes), their resources into target/aar-res, rewritten where Debian's aapt (v1,
   API 29 framework) cannot read them;
3. links src/main/res with the libraries' resources through aapt: R for net.dorromex.app, small R
   classes for every other package whose R the code or a library reads, and the resource APK that
   Robolectric loads (com/android/tools/test_config.properties);
4. generates the view-binding classes of the app's layouts in each package the code imports them
   from.

Usage: android_prepare.py <project dir> <file listing the AARs, path-separated>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'net.dorromex.app'
# Packages of the app's own former modules whose R the code reads.
EXTRA_R_PACKAGES = ['com.prinovo.sdk', 'com.prinovo.faceliveness', 'com.prinovo.smartDocument',
                    'net.dorromex.ui_lib', 'net.dorromex.ui']


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write_if_changed(path, text):
    if os.path.exists(path) and read(path) == text:
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def copy_sources(project, target):
    excluded = set()
    first_commit_out = 0
    # A working copy of the list may be given for a trial build: NOT_YET_BUILT=<file>.
    listing = os.environ.get('NOT_YET_BUILT') or os.path.join(project, 'not-yet-built.txt')
    if os.path.exists(listing):
        added_section = False
        for line in read(listing).splitlines():
            line = line.strip()
            if line.startswith('# Files added since'):
                added_section = True
            if line and not line.startswith('#'):
                excluded.add(line)
                first_commit_out += 0 if added_section else 1
    src_root = os.path.join(project, 'src/main/java')
    out = os.path.join(target, 'build-src')
    wanted = set()
    total = 0
    for root, _, names in os.walk(src_root):
        for name in names:
            if not name.endswith(('.kt', '.java')):
                continue
            total += 1
            rel = os.path.relpath(os.path.join(root, name), project)
            if rel in excluded:
                continue
            dest = os.path.join(out, os.path.relpath(os.path.join(root, name), src_root))
            wanted.add(dest)
            if not os.path.exists(dest) or os.path.getmtime(dest) < os.path.getmtime(os.path.join(root, name)):
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(os.path.join(root, name), dest)
    for root, _, names in os.walk(out):
        for name in names:
            path = os.path.join(root, name)
            if path not in wanted:
                os.remove(path)
    print(f'[android] {len(wanted)} source files of src/main/java compiled; {first_commit_out} of the first '
          f'commit\'s 1640 are not in the build yet (not-yet-built.txt)')
    return out


# --- library resources -------------------------------------------------------------------------

def rewrite_values(text, macros):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([-\d.]+%p?)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '', text)
    return replace_macros(text, macros)


def replace_macros(text, macros):
    if not macros:
        return text
    for _ in range(5):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def too_new(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return m is not None and int(m.group(1)) >= 30


def copy_library_res(src_res, dest_res):
    macros = {}
    for root, _, names in os.walk(src_res):
        for name in names:
            if name.endswith('.xml') and os.path.basename(root).startswith('values'):
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', read(os.path.join(root, name)), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    if os.path.exists(dest_res):
        shutil.rmtree(dest_res)
    for folder in sorted(os.listdir(src_res)):
        if too_new(folder):
            continue
        for name in os.listdir(os.path.join(src_res, folder)):
            src = os.path.join(src_res, folder, name)
            dest = os.path.join(dest_res, folder, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if name.endswith('.xml'):
                text = read(src)
                if folder.startswith('values'):
                    text = rewrite_values(text, macros)
                else:
                    text = text.replace('"@id/', '"@+id/')
                    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                    text = replace_macros(text, macros)
                write_if_changed(dest, text)
            else:
                shutil.copy2(src, dest)


def unpack_aars(aar_list, target):
    """Returns [(package, res dir or None)] of the main AARs."""
    libraries = []
    paths = [p for p in read(aar_list).strip().split(os.pathsep) if p.endswith('.aar')]
    stamp_dir = os.path.join(target, 'aar')
    for path in paths:
        is_test = '/androidx/test/' in path.replace(os.sep, '/')
        name = os.path.basename(path)[:-4]
        classes_out = os.path.join(target, 'test-classes' if is_test else 'classes')
        stamp = os.path.join(stamp_dir, name + '.done')
        res_out = os.path.join(target, 'aar-res', name)
        with zipfile.ZipFile(path) as aar:
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            has_res = any(n.startswith('res/') and not n.endswith('/') for n in aar.namelist())
            if not os.path.exists(stamp):
                os.makedirs(classes_out, exist_ok=True)
                for entry in aar.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        jar_path = os.path.join(stamp_dir, name, entry)
                        os.makedirs(os.path.dirname(jar_path), exist_ok=True)
                        with open(jar_path, 'wb') as f:
                            f.write(aar.read(entry))
                        with zipfile.ZipFile(jar_path) as jar:
                            for member in jar.namelist():
                                if member.endswith('/') or (member.startswith('META-INF/') and not member.endswith('.kotlin_module')):
                                    continue
                                jar.extract(member, classes_out)
                if has_res:
                    raw = os.path.join(stamp_dir, name, 'res-raw')
                    for entry in aar.namelist():
                        if entry.startswith('res/') and not entry.endswith('/'):
                            aar.extract(entry, raw)
                    copy_library_res(os.path.join(raw, 'res'), res_out)
                os.makedirs(stamp_dir, exist_ok=True)
                open(stamp, 'w').close()
        if not is_test:
            libraries.append((package, res_out if has_res else None))
    return libraries


def unify_attr_formats(res_dirs):
    """Two libraries that declare one attr with different formats stop aapt: each declaration gets
    the union of the formats."""
    pattern = re.compile(r'<attr\s+([^>]*?)name="([\w.]+)"([^>]*?)format="([^"]+)"')
    pattern2 = re.compile(r'<attr\s+([^>]*?)format="([^"]+)"([^>]*?)name="([\w.]+)"')
    files = []
    for res in res_dirs:
        for root, _, names in os.walk(res):
            if os.path.basename(root).startswith('values'):
                files += [os.path.join(root, n) for n in names if n.endswith('.xml')]
    formats = {}
    for path in files:
        text = read(path)
        for m in pattern.finditer(text):
            formats.setdefault(m.group(2), set()).update(m.group(4).split('|'))
        for m in pattern2.finditer(text):
            formats.setdefault(m.group(4), set()).update(m.group(2).split('|'))
    mixed = {name: '|'.join(sorted(f)) for name, f in formats.items() if len(f) > 1}
    if not mixed:
        return
    for path in files:
        text = read(path)
        new = pattern.sub(lambda m: m.group(0) if m.group(2) not in mixed else
                          f'<attr {m.group(1)}name="{m.group(2)}"{m.group(3)}format="{mixed[m.group(2)]}"', text)
        new = pattern2.sub(lambda m: m.group(0) if m.group(4) not in mixed else
                           f'<attr {m.group(1)}format="{mixed[m.group(4)]}"{m.group(3)}name="{m.group(4)}"', new)
        if new != text:
            write_if_changed(path, new)


# --- aapt and R --------------------------------------------------------------------------------

def stage_app_res(project, target):
    """aapt v1 has no navigation type: the graphs in res/navigation are linked as xml resources
    (an R.navigation class names the same ids), with @navigation/ references rewritten."""
    src = os.path.join(project, 'src/main/res')
    if not os.path.isdir(src):
        return None
    out = os.path.join(target, 'app-res')
    if os.path.exists(out):
        shutil.rmtree(out)
    for root, _, names in os.walk(src):
        rel = os.path.relpath(root, src)
        folder = 'xml' + rel[len('navigation'):] if rel.startswith('navigation') else rel
        for name in names:
            dest = os.path.join(out, folder, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if name.endswith('.xml'):
                text = read(os.path.join(root, name)).replace('@navigation/', '@xml/')
                if not folder.startswith('values'):
                    # aapt v1 wants a layout's forward id references declared, as aapt2 does not.
                    text = text.replace('"@id/', '"@+id/')
                write_if_changed(dest, text)
            else:
                shutil.copy2(os.path.join(root, name), dest)
    return out


def navigation_class(project, r_java):
    nav = os.path.join(project, 'src/main/res/navigation')
    if not os.path.isdir(nav):
        return r_java
    fields = []
    for name in sorted(os.listdir(nav)):
        m = re.search(r'public static final int %s\s*=\s*(0x[0-9a-f]+);' % re.escape(name[:-4]), r_java[r_java.index('public static class xml'):])
        if m:
            fields.append(f'        public static final int {name[:-4]}={m.group(1)};')
    block = '    public static class navigation {\n' + '\n'.join(fields) + '\n    }\n'
    return r_java.rstrip()[:-1] + block + '}\n'

def link_resources(project, target, libraries):
    gen = os.path.join(target, 'generated-sources', 'android')
    r_out = os.path.join(target, 'aapt-r')
    os.makedirs(r_out, exist_ok=True)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(project, 'src/main/AndroidManifest.xml')]
    app_res = stage_app_res(project, target)
    if app_res:
        cmd += ['-S', app_res]
    for _, res in libraries:
        if res:
            cmd += ['-S', res]
    assets = os.path.join(project, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK_RES, '--min-sdk-version', '21', '--target-sdk-version', '29',
            '-J', r_out, '-F', apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        if not os.environ.get('AAPT_KEEP_GOING'):
            sys.exit('[android] aapt failed')
        # Trial builds go on with the R of the last good link.
        print('[android] aapt failed (AAPT_KEEP_GOING: the last good R is kept)')
        return gen, apk
    r_java = read(os.path.join(r_out, *APP_PACKAGE.split('.'), 'R.java'))
    # The inner classes are opened so that the other packages' R classes can extend them.
    r_java = r_java.replace('public static final class', 'public static class')
    lstar = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', r_java)
    if lstar:
        r_java = r_java.replace(lstar.group(0), lstar.group(0) +
                                f'\n        public static final int ColorStateListItem_android_lStar = {lstar.group(1)};')
    if 'public static class xml' in r_java:
        r_java = navigation_class(project, r_java)
    write_if_changed(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java'), r_java)
    kinds = re.findall(r'public static class (\w+) \{', r_java)
    packages = sorted({p for p, _ in libraries} | set(EXTRA_R_PACKAGES))
    for package in packages:
        if package == APP_PACKAGE:
            continue
        body = ''.join(f'    public static final class {k} extends {APP_PACKAGE}.R.{k} {{}}\n' for k in kinds)
        write_if_changed(os.path.join(gen, *package.split('.'), 'R.java'),
                         f'/* Generated by build-tools/android_prepare.py: the resources of the whole app. */\n'
                         f'package {package};\n\npublic final class R {{\n{body}}}\n')
    return gen, apk


def test_config(project, target, apk):
    assets = os.path.join(project, 'src/main/assets')
    props = (f'android_resource_apk={apk}\n'
             f'android_merged_manifest={os.path.join(project, "src/main/AndroidManifest.xml")}\n'
             f'android_merged_assets={assets}\n'
             f'android_custom_package={APP_PACKAGE}\n')
    write_if_changed(os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'), props)


# --- view binding ------------------------------------------------------------------------------

def camel(name, upper=True):
    parts = [p for p in re.split(r'_+', name) if p]
    text = ''.join(p[:1].upper() + p[1:] for p in parts)
    return text if upper else text[:1].lower() + text[1:]


FRAMEWORK_PREFIXES = {'View': 'android.view.', 'ViewGroup': 'android.view.', 'ViewStub': 'android.view.',
                      'SurfaceView': 'android.view.', 'TextureView': 'android.view.',
                      'WebView': 'android.webkit.'}


def view_class(tag):
    if '.' in tag:
        return tag
    return FRAMEWORK_PREFIXES.get(tag, 'android.widget.') + tag


def binding_imports(build_src):
    """{binding simple name: set of packages the code imports it from}."""
    found = {}
    for root, _, names in os.walk(build_src):
        for name in names:
            if not name.endswith(('.kt', '.java')):
                continue
            text = read(os.path.join(root, name))
            for m in re.finditer(r'^import\s+([\w.]+)\.(\w+Binding)\b', text, re.M):
                found.setdefault(m.group(2), set()).add(m.group(1))
    return found


ROOT_IDS = {}


def layout_views(path, layouts):
    """[(field, class, id, include layout or None)] of a layout, and the root's class."""
    tree = ET.parse(path)
    root = tree.getroot()
    fields = []
    root_ids = set()

    def visit(element):
        vid = element.get(ANDROID_NS + 'id')
        if element is root and vid and root.tag not in ('merge', 'include'):
            # The root's own id names the root itself, as the Android build binds it.
            root_ids.add(vid.split('/', 1)[1])
        tag = element.tag
        if vid and (vid.startswith('@+id/') or vid.startswith('@id/')):
            rid = vid.split('/', 1)[1]
            if tag == 'include':
                included = element.get('layout', '').split('/', 1)[-1]
                fields.append((camel(rid, False), None, rid, included))
            elif tag not in ('merge', 'requestFocus', 'fragment'):
                fields.append((camel(rid, False), view_class(tag), rid, None))
            elif tag == 'fragment':
                fields.append((camel(rid, False), 'android.view.View', rid, None))
        for child in element:
            visit(child)

    visit(root)
    root_class = 'android.view.View' if root.tag == 'merge' else view_class(root.tag)
    if root.tag in ('layout', 'merge'):
        root_class = 'android.view.View'
    seen = set()
    unique = []
    for f in fields:
        if f[0] not in seen:
            seen.add(f[0])
            unique.append(f)
    # The Android build orders a binding's fields, and its constructor's parameters, by name.
    unique.sort(key=lambda f: f[0])
    ROOT_IDS[path] = root_ids
    return unique, root_class, root.tag == 'merge'


def declared_classes(build_src):
    """Fully qualified names of the classes that the sources themselves declare."""
    found = set()
    for root, _, names in os.walk(build_src):
        for name in names:
            if name.endswith(('.kt', '.java')):
                text = read(os.path.join(root, name))
                m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
                package = m.group(1) if m else ''
                for c in re.findall(r'\b(?:class|interface|object)\s+(\w+Binding)\b', text):
                    found.add(package + '.' + c)
    return found


def generate_bindings(project, gen, build_src):
    layout_dir = os.path.join(project, 'src/main/res/layout')
    if not os.path.isdir(layout_dir):
        return
    layouts = {n[:-4]: os.path.join(layout_dir, n) for n in os.listdir(layout_dir) if n.endswith('.xml')}
    imports = binding_imports(build_src)
    declared = declared_classes(build_src)
    binding_of = {camel(l) + 'Binding': l for l in layouts}
    # As the Android build does, an included layout gets its binding too: where the code imports
    # it, or else beside the binding that includes it.
    wanted = {cls: set(pkgs) for cls, pkgs in imports.items() if cls in binding_of}
    queue = list(wanted.items())
    while queue:
        cls, packages = queue.pop()
        fields, _, _ = layout_views(layouts[binding_of[cls]], layouts)
        for f in fields:
            inc = camel(f[3]) + 'Binding' if f[3] else None
            if inc in binding_of and inc not in imports:
                new = set(packages) - wanted.get(inc, set())
                if new:
                    wanted.setdefault(inc, set()).update(new)
                    queue.append((inc, new))
    written = set()
    for cls, packages in wanted.items():
        layout = binding_of[cls]
        fields, root_class, is_merge = layout_views(layouts[layout], layouts)
        for package in packages:
            if package + '.' + cls in declared:
                continue
            path = os.path.join(gen, *package.split('.'), cls + '.java')
            written.add(path)
            write_if_changed(path, binding_source(package, cls, layout, fields, root_class, is_merge, wanted, binding_of))
    # Bindings of layouts or imports that are gone are removed.
    for root, _, names in os.walk(gen):
        for name in names:
            path = os.path.join(root, name)
            if name.endswith('Binding.java') and path not in written and read(path).startswith('// Generated by build-tools'):
                os.remove(path)


def binding_source(package, cls, layout, fields, root_class, is_merge, imports, binding_of):
    r = APP_PACKAGE + '.R'
    root_ids = next((ids for path, ids in ROOT_IDS.items() if os.path.basename(path) == layout + '.xml'), set())
    lines = [f'// Generated by build-tools/android_prepare.py from res/layout/{layout}.xml.',
             f'package {package};', '',
             'import android.view.LayoutInflater;', 'import android.view.View;',
             'import android.view.ViewGroup;', 'import androidx.viewbinding.ViewBinding;',
             'import androidx.viewbinding.ViewBindings;', '',
             f'public final class {cls} implements ViewBinding {{',
             f'  private final {root_class} rootView;']

    def field_type(f):
        if f[3] is None:
            return f[1]
        inc_cls = camel(f[3]) + 'Binding'
        pkgs = imports.get(inc_cls)
        if f[3] and (camel(f[3]) + 'Binding') in binding_of and pkgs:
            return (package if package in pkgs else sorted(pkgs)[0]) + '.' + inc_cls
        return 'android.view.View'

    for f in fields:
        lines.append(f'  public final {field_type(f)} {f[0]};')
    params = ', '.join([f'{root_class} rootView'] + [f'{field_type(f)} {f[0]}' for f in fields])
    lines.append(f'  public {cls}({params}) {{')
    lines.append('    this.rootView = rootView;')
    for f in fields:
        lines.append(f'    this.{f[0]} = {f[0]};')
    lines.append('  }')
    lines.append(f'  @Override public {root_class} getRoot() {{ return rootView; }}')
    if is_merge:
        lines.append(f'  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent) {{')
        lines.append('    if (parent == null) throw new NullPointerException("parent");')
        lines.append(f'    inflater.inflate({r}.layout.{layout}, parent);')
        lines.append('    return bind(parent);')
        lines.append('  }')
    else:
        lines.append(f'  public static {cls} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}')
        lines.append(f'  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{')
        lines.append(f'    View root = inflater.inflate({r}.layout.{layout}, parent, false);')
        lines.append('    if (attachToParent) parent.addView(root);')
        lines.append('    return bind(root);')
        lines.append('  }')
    lines.append(f'  public static {cls} bind(View rootView) {{')
    args = []
    for f in fields:
        t = field_type(f)
        if f[2] in root_ids:
            lines.append(f'    View {f[0]}View = rootView;')
        else:
            lines.append(f'    View {f[0]}View = ViewBindings.findChildViewById(rootView, {r}.id.{f[2]});')
        lines.append(f'    if ({f[0]}View == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName({r}.id.{f[2]}));')
        if t.endswith('Binding'):
            args.append(f'{t}.bind({f[0]}View)')
        else:
            args.append(f'({t}) {f[0]}View')
    lines.append(f'    return new {cls}(' + ', '.join([f'({root_class}) rootView'] + args) + ');')
    lines.append('  }')
    lines.append('}')
    return '\n'.join(lines) + '\n'


def main():
    project, aar_list = sys.argv[1], sys.argv[2]
    target = os.path.join(project, 'target')
    build_src = copy_sources(project, target)
    libraries = unpack_aars(aar_list, target)
    unify_attr_formats([res for _, res in libraries if res])
    gen, apk = link_resources(project, target, libraries)
    test_config(project, target, apk)
    generate_bindings(project, gen, build_src)


if __name__ == '__main__':
    main()
