"""Unpacks the AARs that maven-dependency-plugin copied to <target>/aars: their classes (classes.jar and libs/*.jar)
into <target>/classes, their res/ into <target>/aar-res/<name>/, and writes <target>/aar-res.txt, one line per AAR:
its package and its res folder (or -). aapt v1 rejects a few constructs that aapt2 writes into AARs; they are
rewritten here: <macro> (its uses replaced by its value), <id name=...> (as <item type="id">), android: attrs given twice or with a format
inside <declare-styleable>, percent dimens, and forward @id/ references in layouts."""
import io, os, re, sys, zipfile

target = sys.argv[1]
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
res_root = os.path.join(target, 'aar-res')
os.makedirs(classes, exist_ok=True)


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('/') or name == 'META-INF/MANIFEST.MF' or name.endswith('module-info.class') \
                    or name.startswith('META-INF/versions/'):
                continue
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jar.read(name))


def fix_values(text):
    text = re.sub(r'<macro\b[^>]*?(/>|>.*?</macro>)', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">\s*(-?[0-9.]+)%\s*</dimen>', r'<item name="\1" type="dimen" format="float">0</item>', text)

    def styleable(m):
        seen = set()

        def attr(a):
            name = a.group(1)
            if not name.startswith('android:'):
                return a.group(0)
            if name in seen:
                return ''
            seen.add(name)
            return '<attr name="%s"/>' % name
        return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


lines = []
for aar in sorted(os.listdir(aars)):
    if not aar.endswith('.aar'):
        continue
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        names = z.namelist()
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        for n in names:
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                unpack_jar(z.read(n))
        res_files = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        res_dir = '-'
        macros = {}
        for n in res_files:
            if n.startswith('res/values') and n.endswith('.xml'):
                for key, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', z.read(n).decode('utf-8'), re.S):
                    macros[key] = value.strip()
        if res_files:
            res_dir = os.path.join(res_root, name)
            for n in res_files:
                data = z.read(n)
                folder = n.split('/')[1]
                if n.endswith('.xml'):
                    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], data.decode('utf-8'))
                    if folder.startswith('values'):
                        text = fix_values(text)
                    elif folder.startswith('layout'):
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode('utf-8')
                out = os.path.join(res_dir, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(data)
            res_dir = os.path.join(res_dir, 'res')
    lines.append('%s %s' % (package, res_dir))
with open(os.path.join(target, 'aar-res.txt'), 'w') as f:
    f.write('\n'.join(lines) + '\n')
